/*
 * Shows the action menu for a long-pressed genre row, titled with the row's name column; its five
 * items reach GenreMenuClickListener as indices 0 to 4, together with the row's cursor.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.Activity_main;

final class GenreItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final Fragment_gender fragment;

   GenreItemLongClickListener(Fragment_gender fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> l, View v, int pos, long id) {
      Cursor cur = (Cursor)l.getItemAtPosition(pos);
      // Returning false for a null or empty cursor leaves the long press unconsumed.
      if(null == cur) {
         return false;
      } else if(cur.getCount() <= 0) {
         return false;
      } else {
         // When the activity is not Activity_main no menu opens, yet the press still counts as
         // handled by returning true.
         if(this.fragment.getActivity() instanceof Activity_main) {
            String title = cur.getString(cur.getColumnIndex("name"));
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(), 2131361964);
            builder.setTitle(title);
            builder.setNegativeButton(android.R.string.cancel, new GenreMenuCancelListener(this));
            // Item order fixes the which values handled in GenreMenuClickListener: play, queue,
            // append, playlist, then delete.
            builder.setItems(new String[]{this.fragment.getActivity().getResources().getString(2131165254), this.fragment.getActivity().getResources().getString(2131165257), this.fragment.getActivity().getResources().getString(2131165206), this.fragment.getActivity().getResources().getString(2131165204), this.fragment.getActivity().getResources().getString(2131165222)}, new GenreMenuClickListener(this, cur));
            builder.create().show();
         }

         return true;
      }
   }
}
