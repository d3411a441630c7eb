/*
 * Plays a whole album. It reads the album name from the listener's cursor at its current row,
 * collects that album's song ids and calls playAll with them and position 0.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlayAlbumRunnable implements Runnable {
    PlayAlbumRunnable(AlbumOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String mAlbName = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("album"));
        MusicUtilities.playAll(this.parent.parent.albumFragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(this.parent.parent.albumFragment.getActivity(), mAlbName), 0);
    }

    final AlbumOptionsClickListener parent;
}
