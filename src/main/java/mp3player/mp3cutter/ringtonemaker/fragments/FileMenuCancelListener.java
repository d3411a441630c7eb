/*
 * Cancel button of the file details dialog; it only dismisses the dialog and never reads the
 * stored menu listener.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class FileMenuCancelListener implements DialogInterface.OnClickListener {
   final FileItemMenuListener listener;

   FileMenuCancelListener(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
