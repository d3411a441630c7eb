/*
 * Seek bar listener that seeks the player only for user-made changes and raises the activity's
 * seeking flag during a drag.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_openwith activity;
    
    SeekBarListener(Activity_openwith owner) {
        this.activity = owner;
    }
    
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check keeps ProgressUpdater's own setProgress calls from causing seeks.
        if (fromUser && this.activity.player != null) {
            this.activity.player.seekTo(progress);
        }
    }
    
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
    }
    
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = false;
    }
}
