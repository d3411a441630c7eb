package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Handles the folder menu for the folder on list row position (with "..." shown, row 1 is
 * files[0]). The item index follows the order DirsItemLongClickListener built the items in.
 */
final class DirsOptionsClickListener implements DialogInterface.OnClickListener {
   final DirsItemLongClickListener listener;
   final int position;

   DirsOptionsClickListener(DirsItemLongClickListener listener, int position) {
      this.listener = listener;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Posted, so the work runs after the dialog is dismissed.
      switch(which) {
      case 0:
         (new Handler()).post(new PlayAllRunnable(this));
         break;
      case 1:
         (new Handler()).post(new AddToQueueRunnable(this));
         break;
      case 2:
         (new Handler()).post(new QueueDirSongsRunnable(this));
         break;
      case 3:
         (new Handler()).post(new AddDirSongsToPlaylistRunnable(this));
         break;
      }
      dialog.dismiss();
   }
}
