package mp3player.mp3cutter.ringtonemaker.utils;

import android.graphics.Color;

/**
 * Colour arithmetic for the theme colour.
 */
public class colorUtils {

    /**
     * Moves each of red, green and blue the given share (0 to 1) of the way to 255; alpha stays.
     * lighten(0xff000000, 0.5) gives 0xff7f7f7f.
     */
    public static int lighten(int color, double amount) {
        int red = (int) (Color.red(color) + (255 - Color.red(color)) * amount);
        int green = (int) (Color.green(color) + (255 - Color.green(color)) * amount);
        int blue = (int) (Color.blue(color) + (255 - Color.blue(color)) * amount);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
