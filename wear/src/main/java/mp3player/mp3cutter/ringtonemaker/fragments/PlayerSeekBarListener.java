/*
 * Raises the fragment's trackingTouch while the user drags the seek bar and, on release, has
 * MainActivity send a seek to the bar's final value.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.widget.SeekBar;

import mp3player.mp3cutter.ringtonemaker.MainActivity;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFrag fragment;

    PlayerSeekBarListener(PlayerFrag playerFrag) {
        this.fragment = playerFrag;
    }

    /**
     * Moves during the drag send nothing; only the release sends a seek.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.trackingTouch = true;
    }

    /**
     * Where the user lets go, the phone seeks to (progress in per mille).
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.trackingTouch = false;
        ((MainActivity) this.fragment.getActivity()).sendSeekRequest(seekBar.getProgress());
    }
}
