/*
 * Reacts to audio focus changes for the activity's player by pausing and resuming playback. It
 * keeps the activity's resumeAfterFocus flag, which marks that a transient loss interrupted
 * playback that should restart when focus returns.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final Activity_openwith activity;
    
    AudioFocusListener(Activity_openwith owner) {
        this.activity = owner;
    }
    
    public final void onAudioFocusChange(int focusChange) {
        // With no player left there is nothing to control, so focus is given up, and the method
        // returns without refreshing the activity's state.
        if (this.activity.player == null) {
            this.activity.audioManager.abandonAudioFocus(this);
            return;
        }
        switch (focusChange) {
            // transient loss: pause and remember to resume
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.activity.player.isPlaying()) {
                    this.activity.resumeAfterFocus = true;
                    this.activity.player.pause();
                    break;
                }
                break;
            // permanent loss
            case AudioManager.AUDIOFOCUS_LOSS:
                this.activity.resumeAfterFocus = false;
                this.activity.player.pause();
                break;
            // focus gained again
            case AudioManager.AUDIOFOCUS_GAIN:
                if (this.activity.resumeAfterFocus) {
                    this.activity.resumeAfterFocus = false;
                    this.activity.resume();
                    break;
                }
                break;
        }
        // Any other focus code also reaches here and only refreshes the activity's state.
        this.activity.refreshState();
    }
}
