/*
 * Connects the activity's shared apiClient on an AsyncTask thread, since blockingConnect may not
 * be called on the main thread, and waits at most 10 seconds.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

final class ConnectTask extends AsyncTask {
    final MainActivity activity;

    ConnectTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Blocks this background thread for up to 10 seconds while the client connects.
     */
    protected final Object doInBackground(Object[] params) {
        ConnectionResult result = this.activity.apiClient.blockingConnect(10, TimeUnit.SECONDS);
        // A failed or timed-out connect is only logged; the task returns null either way and does
        // not retry.
        if (!result.isSuccess()) {
            DataLayerListenerServiceaby.LOGD(MainActivity.TAG, "Failed to connect to GoogleApiClient, error code: " + result.getErrorCode());
        }
        return null;
    }
}
