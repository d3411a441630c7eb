/*
 * Negative-button handler for the menu's preset dialog: it cancels the dialog, so any cancel
 * listener runs before the dialog closes.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class PresetDialogCancelListener implements DialogInterface.OnClickListener {
    final PresetDialogBuilder parent;

    PresetDialogCancelListener(PresetDialogBuilder presetDialogBuilder) {
        this.parent = presetDialogBuilder;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
