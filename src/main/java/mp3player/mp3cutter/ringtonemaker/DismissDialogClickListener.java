/*
 * Button handler for a dialog raised from the equalizer preset button; it only closes the dialog
 * and changes no presets.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final EqualizerPresetButtonListener buttonListener;
	final AlertDialog dialog;

	DismissDialogClickListener(final EqualizerPresetButtonListener buttonListener, final AlertDialog alertDialog) {
		this.buttonListener = buttonListener;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
