/*
 * Carries out the genre menu choice given by which, using the genre row the cursor points at.
 * Choices 0 to 3 post runnables that play, queue, append or add the genre's songs to a playlist,
 * each only when the activity is Activity_main. Choice 4 starts DeleteItems at once. After any
 * choice the dialog is dismissed, before posted runnables run.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.DeleteItems;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class GenreMenuClickListener implements DialogInterface.OnClickListener {
   /**
    * Adapter cursor from the long press; each choice reads _id or name at its current row, so it
    * must not have moved off the genre.
    */
   final Cursor cursor;
   final GenreItemLongClickListener listener;

   GenreMenuClickListener(GenreItemLongClickListener listener, Cursor cursor) {
      this.listener = listener;
      this.cursor = cursor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         if(this.listener.fragment.getActivity() instanceof Activity_main) {
            (new Handler()).post(new PlayGenreSongsRunnable(this));
         }
         break;
      case 1:
         if(this.listener.fragment.getActivity() instanceof Activity_main) {
            (new Handler()).post(new QueueGenreSongsRunnable(this));
         }
         break;
      case 2:
         if(this.listener.fragment.getActivity() instanceof Activity_main) {
            (new Handler()).post(new AppendGenreSongsRunnable(this));
         }
         break;
      case 3:
         if(this.listener.fragment.getActivity() instanceof Activity_main) {
            (new Handler()).post(new AddGenreToPlaylistRunnable(this));
         }
         break;
      // Deletion is not limited to Activity_main; it sends every song id of the genre, described
      // as a string resource plus the genre name.
      case 4:
         long genreid = this.cursor.getLong(this.cursor.getColumnIndex("_id"));
         String name = this.cursor.getString(this.cursor.getColumnIndex("name"));
         long[] gensongs = MusicUtilities.getSongsIdsFromGenreId(this.listener.fragment.getActivity(), genreid);
         Bundle bundle = new Bundle();
         bundle.putString("description", this.listener.fragment.getResources().getString(2131165253) + " " + name);
         bundle.putLongArray("items", gensongs);
         Intent intent = new Intent();
         intent.setClass(this.listener.fragment.getActivity(), DeleteItems.class);
         intent.putExtras(bundle);
         this.listener.fragment.startActivityForResult(intent, -1);
      }

      dialog.dismiss();
   }
}
