/*
 * Loads the songs of the tapped album by its album column and hands that cursor, with the album
 * name, to Activity_main.setListdata.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class OpenAlbumSongsRunnable implements Runnable {
   final Cursor cursor;
   final AlbumItemClickListener album;

   OpenAlbumSongsRunnable(AlbumItemClickListener album, Cursor cursor) {
      this.album = album;
      this.cursor = cursor;
   }

   @Override
   public final void run() {
      String alb = this.cursor.getString(this.cursor.getColumnIndex("album"));
      // The cast below assumes the activity is Activity_main; any other activity makes it throw
      // ClassCastException.
      Cursor audio_cursor = MusicUtilities.getSongCursorForArtiAlbu(this.album.fragment.getActivity(), alb, 101);
      ((Activity_main)this.album.fragment.getActivity()).setListdata(audio_cursor, alb);
   }
}
