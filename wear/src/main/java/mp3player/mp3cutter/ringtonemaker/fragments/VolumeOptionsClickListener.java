package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

final class VolumeOptionsClickListener implements View.OnClickListener {
    final VolumeFragment fragment;

    VolumeOptionsClickListener(VolumeFragment volumeFragment) {
        this.fragment = volumeFragment;
    }

    /**
     * Shows the system volume control for music, leaving the volume as it is.
     */
    public final void onClick(View view) {
        // Needs the fragment attached: getActivity() is null otherwise and this line would throw.
        AudioManager audioManager = (AudioManager) this.fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }
}
