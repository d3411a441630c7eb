/*
 * Background task that sends one text message to every node listed by the data-layer service.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.AsyncTask;

final class MessageSendTask extends AsyncTask {
    final DataLayerListenerServiceaby service;
    
    MessageSendTask(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    protected final Object doInBackground(Object[] params) {
        // Only the first string passed to execute is sent, and any extra strings are ignored.
        String[] messages = (String[]) params;
        if (isCancelled()) {
            return null;
        }
        String message = String.valueOf(messages[0]);
        for (String nodeId : DataLayerListenerServiceaby.getNodeIds(this.service)) {
            // Cancellation is checked before each node, so a cancel stops the remaining sends but
            // not one already in progress.
            if (isCancelled()) {
                break;
            }
            DataLayerListenerServiceaby.sendMessageTo(this.service, nodeId, message);
        }
        return null;
    }
}
