/*
 * Runs the artist menu's add-to-playlist action. It reads the artist's _id as a string from the
 * listener's cursor at its current row, collects that artist's song ids and passes them to
 * add_to_plylst.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddArtistToPlaylistRunnable implements Runnable {
    AddArtistToPlaylistRunnable(ArtistOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String artiID = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("_id"));
        MusicUtilities.add_to_plylst(this.parent.parent.artistFragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(this.parent.parent.artistFragment.getActivity(), artiID));
    }
    
    final ArtistOptionsClickListener parent;
}
