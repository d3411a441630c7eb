package mp3player.mp3cutter.ringtonemaker;

import android.util.Log;

/**
 * The watch app's debug log, under the name of the phone's data-layer service.
 */
public class DataLayerListenerServiceaby {
    public static void LOGD(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
