package mp3player.mp3cutter.ringtonemaker;

import android.media.MediaPlayer;

final class ActivityMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {
    Activity_openwith activity;
    boolean prepared;
    
    private ActivityMediaPlayer() {
        this.prepared = false;
    }
    
    /**
     * The byte argument is ignored; this only runs the private constructor.
     */
    ActivityMediaPlayer(byte marker) {
        this();
    }
    
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Set before the activity callback runs.
        this.prepared = true;
        this.activity.onPrepared(mediaPlayer);
    }
}
