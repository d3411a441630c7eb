/*
 * Checks the outcome of each message sent through Wearable.MessageApi and writes a debug log line
 * with the status code when sending failed.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;

final class SendMessageResultCallback implements ResultCallback {
    final MainActivity activity;

    SendMessageResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Attached to sendMessage results; only a failure is logged.
     */
    public final void onResult(Result result) {
        // The cast holds only for a SendMessageResult; any other Result would throw
        // ClassCastException here.
        Status status = ((MessageApi.SendMessageResult) result).getStatus();
        if (!status.isSuccess()) {
            DataLayerListenerServiceaby.LOGD(MainActivity.TAG, "Failed to send message with status code: " + status.getStatusCode());
        }
    }
}
