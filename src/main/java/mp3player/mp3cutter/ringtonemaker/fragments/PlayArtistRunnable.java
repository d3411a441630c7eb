/*
 * Plays all of an artist's songs. It reads the artist's _id as a string from the listener's cursor
 * at its current row, collects the song ids and calls playAll with position 0.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlayArtistRunnable implements Runnable {
    PlayArtistRunnable(ArtistOptionsClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        String artiID = this.parent.cursor.getString(this.parent.cursor.getColumnIndex("_id"));
        MusicUtilities.playAll(this.parent.parent.artistFragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(this.parent.parent.artistFragment.getActivity(), artiID), 0);
    }

    final ArtistOptionsClickListener parent;
}
