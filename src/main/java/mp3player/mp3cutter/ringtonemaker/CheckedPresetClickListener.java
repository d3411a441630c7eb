/*
 * Applies the preset whose row was tapped in the delete-mark preset dialog, shows its name in the
 * title view, records it as selected, rebuilds the band sliders and closes the dialog.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class CheckedPresetClickListener implements View.OnClickListener {
    final PresetCheckedDialogBuilder parent;

    CheckedPresetClickListener(PresetCheckedDialogBuilder presetCheckedDialogBuilder) {
        this.parent = presetCheckedDialogBuilder;
    }

    public final void onClick(View view) {
        // The row's id is its index in presetNames, which the dialog builder set when it created
        // the row.
        int id = view.getId();
        this.parent.parent.titleView.setText(this.parent.parent.equalizer.presetNames.get(id));
        if (this.parent.parent.equalizer.getStringArrayPref(this.parent.parent.equalizer, Activity_Equalizer.presetNamesKey).contains(this.parent.parent.equalizer.presetNames.get(id))) {
            Activity_Equalizer.applyPreset(Service_mediaplay.getEqualizer(), this.parent.parent.equalizer.loadPreset(this.parent.parent.equalizer.presetNames.get(id)));
        } else {
            // A name that is not saved is a device preset, so the index goes straight to usePreset
            // as the preset number.
            Service_mediaplay.getEqualizer().usePreset((short) id);
        }
        // commit() writes synchronously, so the selection is stored before the sliders are
        // rebuilt.
        this.parent.parent.equalizer.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, this.parent.parent.equalizer.presetNames.get(id)).commit();
        this.parent.parent.equalizer.buildBandSliders(Service_mediaplay.getEqualizer());
        this.parent.parent.equalizer.dialog.dismiss();
    }
}
