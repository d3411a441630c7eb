/*
 * Logs whether putting the progress data item succeeded; the result must be a DataItemResult.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

final class SendProgressCallback implements ResultCallback {
    final SendProgressRunnable sender;
    
    SendProgressCallback(SendProgressRunnable sendProgressRunnable) {
        this.sender = sendProgressRunnable;
    }
    
    public final void onResult(Result result) {
        DataLayerListenerServiceaby.LOGD("DataLayerListenerServic", "Sending data was successful: " + ((DataApi.DataItemResult) result).getStatus().isSuccess());
    }
}
