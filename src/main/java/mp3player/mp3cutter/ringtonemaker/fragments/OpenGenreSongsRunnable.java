/*
 * Loads the songs of the tapped genre by its _id and passes that cursor and the genre's name to
 * Activity_main.setListdata.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class OpenGenreSongsRunnable implements Runnable {
   final Cursor cursor;
   final GenreItemClickListener listener;

   OpenGenreSongsRunnable(GenreItemClickListener listener, Cursor cursor) {
      this.listener = listener;
      this.cursor = cursor;
   }

   @Override
   public final void run() {
      // Columns are read when the runnable runs, not when it was posted, so the adapter cursor
      // must still be on the tapped row.
      String genreName = this.cursor.getString(this.cursor.getColumnIndex("name"));
      Cursor audio_cursor = MusicUtilities.getSongCursorForGenreId(this.listener.fragment.getActivity(), this.cursor.getLong(this.cursor.getColumnIndex("_id")));
      ((Activity_main)this.listener.fragment.getActivity()).setListdata(audio_cursor, genreName);
   }
}
