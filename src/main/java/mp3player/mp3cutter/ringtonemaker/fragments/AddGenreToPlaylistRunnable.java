/*
 * Adds every song of the long-pressed genre to a playlist, looking the song ids up from the genre
 * id.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddGenreToPlaylistRunnable implements Runnable {
   final GenreMenuClickListener menuListener;

   AddGenreToPlaylistRunnable(GenreMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void run() {
      // Reads _id from the cursor the menu listener kept, so that cursor must still sit on the
      // chosen genre row.
      long id = this.menuListener.cursor.getLong(this.menuListener.cursor.getColumnIndex("_id"));
      MusicUtilities.add_to_plylst(this.menuListener.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromGenreId(this.menuListener.listener.fragment.getActivity(), id));
   }
}
