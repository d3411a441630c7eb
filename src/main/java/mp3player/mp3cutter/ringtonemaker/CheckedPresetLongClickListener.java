/*
 * Deletes a saved preset when its row is long-pressed in the delete-mark dialog. The name leaves
 * both the stored list and presetNames, and a selection pointing at it is cleared.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import java.util.ArrayList;

final class CheckedPresetLongClickListener implements View.OnLongClickListener {
    final PresetCheckedDialogBuilder parent;

    CheckedPresetLongClickListener(PresetCheckedDialogBuilder presetCheckedDialogBuilder) {
        this.parent = presetCheckedDialogBuilder;
    }

    public final boolean onLongClick(View view) {
        int id = view.getId();
        ArrayList<String> savedPresetNames = this.parent.parent.equalizer.getStringArrayPref(this.parent.parent.equalizer, Activity_Equalizer.presetNamesKey);
        // A device preset is not in the saved list and stays: its place in presetNames is its number.
        if (!savedPresetNames.contains(this.parent.parent.equalizer.presetNames.get(id))) {
            return false;
        }
        savedPresetNames.remove(this.parent.parent.equalizer.presetNames.get(id));
        this.parent.parent.equalizer.setStringArrayPref(this.parent.parent.equalizer, Activity_Equalizer.presetNamesKey, savedPresetNames);
        // The string "null" is the no-selection value: it is the read default and also what is
        // written when the selection is cleared.
        String selectedPreset = this.parent.parent.equalizer.prefs.getString(Activity_Equalizer.presetSelectedKey, "null");
        if (selectedPreset.equals(this.parent.parent.equalizer.presetNames.get(id))) {
            this.parent.parent.equalizer.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, "null").commit();
        }
        // Removal is by value, so the first entry with this name goes, and every later row's index
        // shifts down by one.
        this.parent.parent.equalizer.presetNames.remove(this.parent.parent.equalizer.presetNames.get(id));
        // The dialog must close because its rows still carry the old indices as their ids.
        this.parent.parent.equalizer.dialog.dismiss();
        return false;
    }
}
