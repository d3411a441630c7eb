/*
 * Media player that records when its asynchronous preparation finishes and forwards that event to
 * its owning activity.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.media.MediaPlayer;

final class ActivityMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {
    Activity_openwith activity;
    boolean prepared;
    
    ActivityMediaPlayer() {
        this.prepared = false;
    }
    
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        // The activity field must be assigned before preparation completes, because it is
        // dereferenced here without a null check.
        this.activity.onPrepared(mediaPlayer);
    }
}
