package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the stored menu holder is never read here.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
   final DirsItemLongClickListener menuHolder;

   DismissDialogListener(DirsItemLongClickListener menuHolder) {
      this.menuHolder = menuHolder;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
