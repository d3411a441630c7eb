package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.wearable.Wearable;

final class SeekRequestRunnable implements Runnable {
    final MainActivity activity;
    final int progress;

    SeekRequestRunnable(MainActivity mainActivity, int progress) {
        this.activity = mainActivity;
        this.progress = progress;
    }

    /**
     * Runs on its own thread (getNodes() blocks). The phone reads the position as text, in per mille
     * of the song.
     */
    public final void run() {
        byte[] data = String.valueOf(this.progress).getBytes();
        for (String nodeId : this.activity.getNodes()) {
            Wearable.MessageApi.sendMessage(this.activity.apiClient, nodeId, MainActivity.SEEK_REQUEST, data)
                    .setResultCallback(new SendMessageResultCallback(this.activity));
        }
    }
}
