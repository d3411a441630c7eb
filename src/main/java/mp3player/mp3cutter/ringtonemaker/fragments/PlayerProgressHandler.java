/*
 * Handles messages for the player's progress display: a message with what == 1 calls
 * fragment.updateProgress and passes the value it returns to Fragment_player.queueProgressUpdate,
 * while other codes are ignored.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Handler;
import android.os.Message;

final class PlayerProgressHandler extends Handler {
    final Fragment_player fragment;

    PlayerProgressHandler(Fragment_player fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                long next = fragment.updateProgress();
                Fragment_player.queueProgressUpdate(fragment, next);
                break;
        }
    }
}
