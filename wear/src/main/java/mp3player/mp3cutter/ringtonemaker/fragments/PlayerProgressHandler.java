package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Handler;
import android.os.Message;

final class PlayerProgressHandler extends Handler {
    final PlayerFrag fragment;

    PlayerProgressHandler(PlayerFrag playerFrag) {
        this.fragment = playerFrag;
    }

    /**
     * Message 1 is the progress tick: ask for the position, then queue the next tick.
     */
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.fragment.scheduleProgressUpdate(this.fragment.pollPosition());
        }
    }
}
