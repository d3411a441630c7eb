/*
 * Reports whether the active network is connected, through the system ConnectivityManager of the
 * context given.
 */
package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up.
 */
public class connectionDetector {
    private final Context context;

    public connectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // It answers false when the service is missing or there is no active network.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
