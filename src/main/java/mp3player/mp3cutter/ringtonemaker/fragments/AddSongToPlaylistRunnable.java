package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

/**
 * Adds just the listener's single song id to a playlist, wrapped as a one-element array.
 */
final class AddSongToPlaylistRunnable implements Runnable {
    AddSongToPlaylistRunnable(TrackOptionsClickListener listener2) {
        this.item = listener2;
    }

    public final void run() {
        MusicUtilities.add_to_plylst(this.item.listener.fragment.getActivity(), new long[]{this.item.songId});
    }

    final TrackOptionsClickListener item;
}
