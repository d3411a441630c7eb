/*
 * Receiver that shows a short toast for any non-null broadcast, using the service as the toast
 * context.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class DebugBroadcastReceiver extends BroadcastReceiver {
    final DataLayerListenerServiceaby service;
    
    DebugBroadcastReceiver(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The intent's action and extras are not read.
            Toast.makeText(this.service, "broadcast change DataLayerListenerServiceaby", Toast.LENGTH_SHORT).show();
        }
    }
}
