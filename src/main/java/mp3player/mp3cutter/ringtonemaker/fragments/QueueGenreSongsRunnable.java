/*
 * Adds every song of the chosen genre to the current queue with queue argument 2, while
 * AppendGenreSongsRunnable passes 3 for the same ids.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueGenreSongsRunnable implements Runnable {
   final GenreMenuClickListener menuListener;

   QueueGenreSongsRunnable(GenreMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void run() {
      // Reads the genre _id from the menu listener's cursor at its current row.
      long id = this.menuListener.cursor.getLong(this.menuListener.cursor.getColumnIndex("_id"));
      long[] genreSongIds = MusicUtilities.getSongsIdsFromGenreId(this.menuListener.listener.fragment.getActivity(), id);
      MusicUtilities.addToCurrentQueue(this.menuListener.listener.fragment.getActivity(), genreSongIds, 2);
   }
}
