package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the stored listener is never read here.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
   final DirsItemLongClickListener listener;

   DismissDialogListener(DirsItemLongClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
