/*
 * Result callback for wearable message sends, which checks whether each send succeeded.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

final class SendMessageCallback implements ResultCallback {
    final DataLayerListenerServiceaby service;
    
    SendMessageCallback(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void onResult(Result result) {
        // This callback must only be attached to MessageApi sends, or the cast throws
        // ClassCastException.
        MessageApi.SendMessageResult sendResult = (MessageApi.SendMessageResult) result;
        if (!sendResult.getStatus().isSuccess()) {
            new StringBuilder("Failed to send message with status code: ").append(sendResult.getStatus().getStatusCode());
        }
    }
}
