/*
 * Background task that connects the service's Google API client, blocking for up to 10 seconds,
 * and logs the error code if the connection fails.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

final class DataLayerConnectTask extends AsyncTask {
    final DataLayerListenerServiceaby service;
    
    DataLayerConnectTask(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    protected final Object doInBackground(Object[] params) {
        // blockingConnect may not be called on the main thread, which is why this runs in
        // doInBackground.
        ConnectionResult result = this.service.apiClient.blockingConnect(10, TimeUnit.SECONDS);
        if (!result.isSuccess()) {
            DataLayerListenerServiceaby.LOGD("DataLayerConnectTask", new StringBuilder("DataLayerListenerService failed to connect to GoogleApiClient, error code: ").append(result.getErrorCode()).toString());
        }
        return null;
    }
}
