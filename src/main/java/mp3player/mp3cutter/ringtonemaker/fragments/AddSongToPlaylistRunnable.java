/*
 * Adds one song, the songId held by the track options listener, to a playlist by wrapping it in a
 * one-element array for add_to_plylst.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddSongToPlaylistRunnable implements Runnable {
    AddSongToPlaylistRunnable(TrackOptionsClickListener listener) {
        this.optionsListener = listener;
    }

    public final void run() {
        MusicUtilities.add_to_plylst(this.optionsListener.listener.fragment.getActivity(), new long[]{this.optionsListener.songId});
    }

    final TrackOptionsClickListener optionsListener;
}
