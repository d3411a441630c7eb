/*
 * Opens the song list of a tapped genre row by posting OpenGenreSongsRunnable, only when the row
 * is a cursor with rows and the fragment's activity is Activity_main.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.Activity_main;

final class GenreItemClickListener implements AdapterView.OnItemClickListener {
   final Fragment_gender fragment;

   GenreItemClickListener(Fragment_gender fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
      Cursor cursor = (Cursor) l.getItemAtPosition(position);
      if(null != cursor) {
         // The Activity_main check here keeps the cast inside the posted runnable valid.
         if(cursor.getCount() > 0 && this.fragment.getActivity() instanceof Activity_main) {
            (new Handler()).post(new OpenGenreSongsRunnable(this, cursor));
         }

      }
   }
}
