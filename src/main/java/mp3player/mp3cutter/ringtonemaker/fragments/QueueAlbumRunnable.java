/*
 * Handles the album menu's "queue all" item. It reads the album name from the listener's cursor,
 * collects the album's song ids and adds them to the current queue with mode value 2.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueAlbumRunnable implements Runnable {
    QueueAlbumRunnable(AlbumOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String mAlbName = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("album"));
        MusicUtilities.addToCurrentQueue(this.parent.parent.albumFragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(this.parent.parent.albumFragment.getActivity(), mAlbName), 2);
    }
    
    final AlbumOptionsClickListener parent;
}
