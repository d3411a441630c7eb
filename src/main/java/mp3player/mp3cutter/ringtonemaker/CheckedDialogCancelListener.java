/*
 * Negative-button handler for the preset dialog that shows delete marks: it cancels the dialog, so
 * any cancel listener runs before the dialog closes.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class CheckedDialogCancelListener implements DialogInterface.OnClickListener {
    final PresetCheckedDialogBuilder parent;

    CheckedDialogCancelListener(PresetCheckedDialogBuilder presetCheckedDialogBuilder) {
        this.parent = presetCheckedDialogBuilder;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
