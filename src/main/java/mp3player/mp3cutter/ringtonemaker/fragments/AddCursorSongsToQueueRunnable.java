/*
 * Adds the song ids that getSongsIdsFromCursor collects from the track options listener's cursor
 * to the current queue, with mode value 3, the same value the album and artist queue-last actions
 * pass.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddCursorSongsToQueueRunnable implements Runnable {
    AddCursorSongsToQueueRunnable(TrackOptionsClickListener listener) {
        this.optionsListener = listener;
    }

    public final void run() {
        MusicUtilities.addToCurrentQueue(this.optionsListener.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromCursor(this.optionsListener.listener.fragment.getActivity(), this.optionsListener.cursor), 3);
    }

    final TrackOptionsClickListener optionsListener;
}
