/*
 * Logs whether putting the track-info data item succeeded; the result must be a DataItemResult.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

final class SendTrackInfoCallback implements ResultCallback {
    final SendTrackInfoRunnable sender;
    
    SendTrackInfoCallback(SendTrackInfoRunnable sendTrackInfoRunnable) {
        this.sender = sendTrackInfoRunnable;
    }
    
    public final void onResult(Result result) {
        DataLayerListenerServiceaby.LOGD("DataLayerListenerServic", "Sending data was successful: " + ((DataApi.DataItemResult) result).getStatus().isSuccess());
    }
}
