/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener() {
    }
    
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
