/*
 * Holds an equalizer preset as a name and its band values, keeping the array reference exactly as
 * passed in.
 */
package mp3player.mp3cutter.ringtonemaker.Equalizer;

public class obj_preset {
    String name;
    short[] values;

    public obj_preset(String name, short[] values){
        this.name = name;
        this.values = values;
    }
    public String getName(){
        return this.name;
    }

    public short[] getValues(){
        return this.values;
    }
}
