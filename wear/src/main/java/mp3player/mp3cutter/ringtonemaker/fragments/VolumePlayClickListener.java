/*
 * Forwards a click to MainActivity.togglePlay with the clicked view; the volume page test sees it
 * send msg_toogle_play, the same command as the player page's play button.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

import mp3player.mp3cutter.ringtonemaker.MainActivity;

final class VolumePlayClickListener implements View.OnClickListener {
    final VolumeFragment fragment;

    VolumePlayClickListener(VolumeFragment volumeFragment) {
        this.fragment = volumeFragment;
    }

    /**
     * Play/pause, as the player page's play button.
     */
    public final void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).togglePlay(view);
    }
}
