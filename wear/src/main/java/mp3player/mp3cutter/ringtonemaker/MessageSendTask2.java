package mp3player.mp3cutter.ringtonemaker;

import android.os.AsyncTask;

final class MessageSendTask2 extends AsyncTask {
    final MainActivity activity;

    MessageSendTask2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Sends the first parameter as a message path to every connected node. getNodes() blocks, so
     * this stays off the main thread; a cancelled task stops before the next node.
     */
    protected final Object doInBackground(Object[] params) {
        String message = (String) params[0];
        for (String nodeId : this.activity.getNodes()) {
            if (isCancelled()) {
                break;
            }
            this.activity.sendMessage(nodeId, message);
        }
        return null;
    }
}
