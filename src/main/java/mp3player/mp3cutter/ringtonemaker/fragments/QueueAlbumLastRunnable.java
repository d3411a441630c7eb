/*
 * Handles the album menu's "next all" item. It reads the album name from the listener's cursor,
 * collects the album's song ids and adds them to the current queue with mode value 3.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueAlbumLastRunnable implements Runnable {
    QueueAlbumLastRunnable(AlbumOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String mAlbName = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("album"));
        MusicUtilities.addToCurrentQueue(this.parent.parent.albumFragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(this.parent.parent.albumFragment.getActivity(), mAlbName), 3);
    }

    final AlbumOptionsClickListener parent;
}
