/*
 * Queries the genre cursor off the main thread and, back on it, binds the cursor's name column
 * into Adapter_gender rows and shows the list, after which the adapter holds the cursor.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_gender;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class LoadGenresTask extends AsyncTask<Object, Void, Object> {
   final Fragment_gender fragment;

   LoadGenresTask(Fragment_gender fragment) {
      this.fragment = fragment;
   }

   @Override
   protected final Object doInBackground(Object ... params) {
      // Runs in the background; the returned cursor is either handed to the adapter in
      // onPostExecute or closed in onCancelled.
      return MusicUtilities.getCursorArtiAlbuGend(this.fragment.getActivity(), 102);
   }

   /**
    * A cancelled load closes the cursor that its query still returned.
    */
   @Override
   protected final void onCancelled(Object data) {
      if(data != null) {
         ((Cursor)data).close();
      }
   }

   @Override
   protected final void onPostExecute(Object data) {
      super.onPostExecute(data);
      if(!this.isCancelled() && data != null) {
         try {
            String[] from = new String[]{"name"};
            int[] to = {2131624162};
            // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter listen for changes to the cursor's
            // content.
            this.fragment.adapter = new Adapter_gender(this.fragment.getActivity(), 2130903097, (Cursor)data, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            if(this.fragment.adapter != null) {
               this.fragment.adapter.setFolderColor(common.getActionBarcolor(this.fragment.getActivity()));
            }

            this.fragment.setListAdapter(this.fragment.adapter);
            this.fragment.setListShown(true);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
