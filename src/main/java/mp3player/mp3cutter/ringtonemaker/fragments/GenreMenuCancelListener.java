/*
 * Cancel button of the genre action menu; it only dismisses the dialog, and the long-click
 * listener it holds is never read.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class GenreMenuCancelListener implements DialogInterface.OnClickListener {
   final GenreItemLongClickListener listener;

   GenreMenuCancelListener(GenreItemLongClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
