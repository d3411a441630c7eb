/*
 * Saves the current equalizer settings under the name typed into the preset dialog, then closes
 * the dialog whether or not anything was saved. A new name is appended to the stored name list and
 * to the in-memory list before the current band settings are captured and saved as a preset.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

final class AddPresetClickListener implements View.OnClickListener {

	final EqualizerPresetButtonListener buttonListener;
	final View view;
	final AlertDialog dialog;

	AddPresetClickListener(final EqualizerPresetButtonListener buttonListener, final View dialogView,
	        final AlertDialog alertDialog) {
		this.buttonListener = buttonListener;
		view = dialogView;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(final View v) {
		final String presetName = ((EditText) this.view.findViewById(R.id.preset_name)).getText().toString();
		// The duplicate check is an exact match against the in-memory list; a taken name only
		// shows a toast and saves nothing.
		if (this.buttonListener.equalizer.presetNames.contains(presetName)) {
			Toast.makeText(this.buttonListener.equalizer,
			        this.buttonListener.equalizer.getString(R.string.preset_name_exists), Toast.LENGTH_LONG).show();
		} else {
			final ArrayList<String> presetNames = this.buttonListener.equalizer.getStringArrayPref(
			        this.buttonListener.equalizer, Activity_Equalizer.presetNamesKey);
			presetNames.add(presetName);
			this.buttonListener.equalizer.setStringArrayPref(this.buttonListener.equalizer,
			        Activity_Equalizer.presetNamesKey, presetNames);
			this.buttonListener.equalizer.presetNames.add(presetName);
			this.buttonListener.equalizer.savePreset(Activity_Equalizer.captureCurrentPreset(presetName,
			        Service_mediaplay.getEqualizer()));
		}
		this.dialog.dismiss();
	}
}
