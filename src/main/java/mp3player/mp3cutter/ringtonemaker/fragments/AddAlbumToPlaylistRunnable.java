/*
 * Runs the album menu's add-to-playlist action. It reads the album name from the listener's cursor
 * at its current row, looks up that album's song ids and passes them to
 * MusicUtilities.add_to_plylst.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddAlbumToPlaylistRunnable implements Runnable {
    AddAlbumToPlaylistRunnable(AlbumOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String mAlbName = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("album"));
        MusicUtilities.add_to_plylst(this.parent.parent.albumFragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(this.parent.parent.albumFragment.getActivity(), mAlbName));
    }
    
    final AlbumOptionsClickListener parent;
}
