/*
 * Opens the add-preset dialog from an inflated layout and wires its two buttons. Cancel gets the
 * dialog, and add gets both the dialog's view and the dialog.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

final class EqualizerPresetButtonListener implements View.OnClickListener {
    final Activity_Equalizer equalizer;

    EqualizerPresetButtonListener(Activity_Equalizer activity_Equalizer) {
        this.equalizer = activity_Equalizer;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.equalizer, R.style.DialogueTheme);
        builder.setTitle(this.equalizer.getString(R.string.savepresetsss));
        builder.setCancelable(true);
        // The layout is inflated with no parent and then set as the dialog's whole content.
        View dialogView = this.equalizer.getLayoutInflater().inflate(R.layout.dialog_preset_add, null);
        builder.setView(dialogView);
        // Both button listeners receive the dialog instance, which exists only after create().
        AlertDialog dialog = builder.create();
        ((Button) dialogView.findViewById(R.id.preset_cancel)).setOnClickListener(new DismissDialogClickListener(this, dialog));
        ((Button) dialogView.findViewById(R.id.preset_add)).setOnClickListener(new AddPresetClickListener(this, dialogView, dialog));
        dialog.show();
    }
}
