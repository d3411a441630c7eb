package mp3player.mp3cutter.ringtonemaker.extras;

/**
 * One playlist row: its media store id and its name.
 */
public class playlistobj {
    private long id;
    private String name;

    public void setId(long id) {
        this.id = id;
    }

    public void setname(String name) {
        this.name = name;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
