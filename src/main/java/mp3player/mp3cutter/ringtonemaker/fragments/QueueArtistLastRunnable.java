/*
 * Handles the artist menu's "next all" item. It reads the artist's _id from the listener's cursor,
 * collects that artist's song ids and adds them to the current queue with mode value 3.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueArtistLastRunnable implements Runnable {
    QueueArtistLastRunnable(ArtistOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String artiID = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("_id"));
        MusicUtilities.addToCurrentQueue(this.parent.parent.artistFragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(this.parent.parent.artistFragment.getActivity(), artiID), 3);
    }
    
    final ArtistOptionsClickListener parent;
}
