/*
 * Shows one artist's songs in the main activity. It reads the artist name and numeric _id from the
 * row cursor and asks getSongCursorForArtiAlbu for a song cursor with the value 100. It then
 * passes the cursor and the name to setListdata.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class OpenArtistRunnable implements Runnable {
    OpenArtistRunnable(ArtistItemClickListener listener, Cursor c) {
        this.parent = listener;
        this.cursor = c;
    }

    public final void run() {
        String artiName = this.cursor.getString(this.cursor.getColumnIndex("artist"));
        ((Activity_main) this.parent.artistFragment.getActivity()).setListdata(MusicUtilities.getSongCursorForArtiAlbu(this.parent.artistFragment.getActivity(), this.cursor.getLong(this.cursor.getColumnIndex("_id")), 100), artiName);
    }

    final ArtistItemClickListener parent;
    final Cursor cursor;
}
