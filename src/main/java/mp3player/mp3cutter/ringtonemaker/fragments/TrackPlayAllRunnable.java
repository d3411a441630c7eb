/*
 * Posted for track menu option 0. It builds the song id list from the stored cursor and calls
 * MusicUtilities.playAll with the long-pressed position, the same call a plain tap makes.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class TrackPlayAllRunnable implements Runnable {
    final TrackOptionsClickListener optionsListener;

    TrackPlayAllRunnable(TrackOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void run() {
        MusicUtilities.playAll(optionsListener.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromCursor(optionsListener.listener.fragment.getActivity(), optionsListener.cursor), optionsListener.position);
    }
}
