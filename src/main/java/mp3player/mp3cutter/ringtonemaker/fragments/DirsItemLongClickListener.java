package mp3player.mp3cutter.ringtonemaker.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.R;

/**
 * Long press on the folders page (the row's menu button raises it too). A file row gets the
 * ten-item file menu, a folder row the four-item folder menu; the "..." row gets none.
 */
final class DirsItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final Fragment_dirs fragment;

   DirsItemLongClickListener(Fragment_dirs fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.fragment.hasParentEntry && position == 0) {
         return true;
      }
      File file = this.fragment.files[this.fragment.hasParentEntry?position-1:position];
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(), R.style.AlertDialogCustom);
      builder.setTitle(file.getName());
      builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
      // The listeners get the row, not the files index, and take the "..." offset off themselves.
      if(file.isDirectory()) {
         // DirsOptionsClickListener dispatches on indexes 0 to 3 in this order.
         builder.setItems(new String[]{this.fragment.getResources().getString(R.string.play_all),
                 this.fragment.getResources().getString(R.string.enqueue_next),
                 this.fragment.getResources().getString(R.string.enqueue_last),
                 this.fragment.getResources().getString(R.string.add_to_playlist)}, new DirsOptionsClickListener(this, position));
      } else {
         // FileItemMenuListener dispatches on indexes 0 to 9 in this order.
         builder.setItems(new String[]{this.fragment.getResources().getString(R.string.play_all),
                 this.fragment.getResources().getString(R.string.enqueue_next),
                 this.fragment.getResources().getString(R.string.enqueue_last),
                 this.fragment.getResources().getString(R.string.enqueue_current_playlist),
                 this.fragment.getResources().getString(R.string.add_to_playlist),
                 this.fragment.getResources().getString(R.string.ringdroid),
                 this.fragment.getResources().getString(R.string.share_track),
                 this.fragment.getResources().getString(R.string.set_ringtone),
                 this.fragment.getResources().getString(R.string.view_details),
                 this.fragment.getResources().getString(R.string.delete)}, new FileItemMenuListener(this, position));
      }
      builder.create().show();
      return true;
   }
}
