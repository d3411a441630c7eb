package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

/**
 * Queues every song id read from the listener's cursor, passing mode 3 as QueueAlbumLastRunnable
 * does.
 */
final class AddCursorSongsToQueueRunnable implements Runnable {
    AddCursorSongsToQueueRunnable(TrackOptionsClickListener listener2) {
        this.item = listener2;
    }

    public final void run() {
        MusicUtilities.addToCurrentQueue(this.item.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromCursor(this.item.listener.fragment.getActivity(), this.item.cursor), 3);
    }

    final TrackOptionsClickListener item;
}
