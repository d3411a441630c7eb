/*
 * Turns seek bar drags into seeks on the music service, sharing lastSeekStep, seekPosition and
 * scrubbing with Fragment_player. Touch start clears lastSeekStep and sets scrubbing. A user
 * progress change seeks at most once per 250 ms of elapsed realtime. Touch stop resets
 * seekPosition to -1 and clears scrubbing.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.SeekBar;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Fragment_player fragment;

    PlayerSeekBarListener(Fragment_player fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (fromuser && Fragment_player.musicService != null) {
            long now = SystemClock.elapsedRealtime();
            if (now - fragment.lastSeekStep > 250) {
                fragment.lastSeekStep = now;
                // Progress is taken as thousandths of trackDuration: progress 250 on a duration of
                // 200000 gives 200000 * 250 / 1000 = 50000.
                fragment.seekPosition = fragment.trackDuration * progress / 1000;
                try {
                    Fragment_player.musicService.seek(fragment.seekPosition);
                } catch (RemoteException e) {
                }
                // When not scrubbing, progress is refreshed at once and seekPosition goes back to
                // -1.
                if (!fragment.scrubbing) {
                    fragment.updateProgress();
                    fragment.seekPosition = -1;
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        fragment.lastSeekStep = 0;
        fragment.scrubbing = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        fragment.seekPosition = -1;
        fragment.scrubbing = false;
    }
}
