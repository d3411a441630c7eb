/*
 * Runs the playback service's state machine on its handler thread. It handles track completion and
 * errors, audio-focus changes, timed volume fades, and a pause that also disables timeout_enabled.
 * The volume field persists across messages and is shared by the fade-out (5) and fade-in (6)
 * loops. Each loop reposts itself every 10 ms until it reaches its bound.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
    final Service_mediaplay service;
    float volume = 1.0f;
    
    PlaybackHandler(Service_mediaplay service) {
        this.service = service;
    }
    
    public final void handleMessage(Message msg) {
        System.out.println("mMediaplayerHandler.handleMessage " + msg.what);
        switch (msg.what) {
            // With repeatMode 1 the current track restarts from position 0; otherwise playback
            // moves on through next(false).
            case 1:
                if (this.service.repeatMode == 1) {
                    this.service.seek(0);
                    this.service.play();
                    return;
                }
                this.service.next(false);
                return;
            case 2:
                this.service.mediaPlayer.release();
                return;
            case 3:
                if (this.service.autoAdvance) {
                    this.service.next(true);
                    return;
                } else {
                    this.service.stopPlayback();
                    return;
                }
            // audio focus change, focus code in arg1
            case 4:
                // The focus-change code arrives in arg1.
                switch (msg.arg1) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Removing pending fade-in messages stops the two fade loops from fighting
                        // over volume.
                        this.service.handler.removeMessages(6);
                        this.service.handler.sendEmptyMessage(5);
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (this.service.isPlaying()) {
                            this.service.resumeOnFocus = true;
                        }
                        this.service.pause();
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // The flag is cleared only if playback was running; if already paused, an
                        // earlier transient-loss flag survives.
                        if (this.service.isPlaying()) {
                            this.service.resumeOnFocus = false;
                        }
                        this.service.pause();
                        return;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // If playback is already running or no resume is pending, the fade-out is
                        // cancelled and the volume fades back in. Otherwise playback restarts from
                        // volume 0.
                        if (this.service.isPlaying() || !this.service.resumeOnFocus) {
                            this.service.handler.removeMessages(5);
                            this.service.handler.sendEmptyMessage(6);
                            return;
                        }
                        this.service.resumeOnFocus = false;
                        this.volume = 0.0f;
                        this.service.volumeController.setVolume(this.volume);
                        this.service.play();
                        return;
                    default:
                        return;
                }
            // fade out, then run the pending end action
            case 5:
                // Stepping down 0.02 every 10 ms from 1.0 takes about 40 steps, roughly 400 ms, to
                // reach the 0.2 floor.
                this.volume -= 0.02f;
                if (this.volume > 0.2f) {
                    this.service.handler.sendEmptyMessageDelayed(5, 10);
                } else {
                    this.volume = 0.2f;
                    // When the fade finishes, the end action chosen earlier runs; if it matches
                    // none of the three, the volume simply stays at 0.2.
                    if (this.service.endAction == this.service.END_PAUSE) {
                        this.service.pause();
                        Service_mediaplay.restoreVolume(this.service);
                    } else if (this.service.endAction == this.service.END_NEXT) {
                        this.service.next(true);
                        Service_mediaplay.restoreVolume(this.service);
                    } else if (this.service.endAction == this.service.END_PREV) {
                        this.service.prev();
                        Service_mediaplay.restoreVolume(this.service);
                    }
                }
                this.service.volumeController.setVolume(this.volume);
                return;
            // fade in
            case 6:
                // Stepping up 0.01 every 10 ms from 0.2 takes about 80 steps, roughly 800 ms, to
                // reach 1.0.
                this.volume += 0.01f;
                if (this.volume < 1.0f) {
                    this.service.handler.sendEmptyMessageDelayed(6, 10);
                } else {
                    this.volume = 1.0f;
                }
                this.service.volumeController.setVolume(this.volume);
                return;
            case 7:
                if (this.service.isPlaying()) {
                    // commit writes the preference synchronously before the pause.
                    this.service.prefs().edit().putBoolean("timeout_enabled", false).commit();
                    this.service.pause();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
