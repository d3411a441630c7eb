/*
 * Adds all songs of the chosen genre to the current queue with queue argument 3, the value the
 * directory and multi-file runnables also pass.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AppendGenreSongsRunnable implements Runnable {
   final GenreMenuClickListener menuListener;

   AppendGenreSongsRunnable(GenreMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void run() {
      // The genre id comes from the menu listener's cursor at its current row.
      long id = this.menuListener.cursor.getLong(this.menuListener.cursor.getColumnIndex("_id"));
      long[] songIds = MusicUtilities.getSongsIdsFromGenreId(this.menuListener.listener.fragment.getActivity(), id);
      MusicUtilities.addToCurrentQueue(this.menuListener.listener.fragment.getActivity(), songIds, 3);
   }
}
