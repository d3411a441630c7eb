/*
 * Plays the songs of the chosen genre from a song cursor queried by genre id, starting at index 0.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlayGenreSongsRunnable implements Runnable {
   final GenreMenuClickListener menuListener;

   PlayGenreSongsRunnable(GenreMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void run() {
      // The genre id is read from the menu listener's cursor at its current row.
      long id = this.menuListener.cursor.getLong(this.menuListener.cursor.getColumnIndex("_id"));
      Cursor cur = MusicUtilities.getSongCursorForGenreId(this.menuListener.listener.fragment.getActivity(), id);
      MusicUtilities.playAll(this.menuListener.listener.fragment.getActivity(), cur, 0);
   }
}
