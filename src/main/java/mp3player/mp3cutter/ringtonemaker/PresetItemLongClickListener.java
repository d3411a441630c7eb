package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import java.util.ArrayList;

final class PresetItemLongClickListener implements View.OnLongClickListener {
    final PresetDialogBuilder parent;

    PresetItemLongClickListener(PresetDialogBuilder presetDialogBuilder) {
        this.parent = presetDialogBuilder;
    }

    /**
     * Deletes the long-pressed saved preset from the saved list and from presetNames. If the
     * selected-preset pref pointed at it, that pref is cleared. Returning false leaves the long
     * press unconsumed.
     */
    public final boolean onLongClick(View view) {
        int id = view.getId();
        ArrayList<String> savedPresets = this.parent.holder.equalizer.getStringArrayPref(this.parent.holder.equalizer, Activity_Equalizer.presetNamesKey);
        // A device preset is not in the saved list and stays: its place in presetNames is its number.
        if (!savedPresets.contains(this.parent.holder.equalizer.presetNames.get(id))) {
            return false;
        }
        savedPresets.remove(this.parent.holder.equalizer.presetNames.get(id));
        this.parent.holder.equalizer.setStringArrayPref(this.parent.holder.equalizer, Activity_Equalizer.presetNamesKey, savedPresets);
        // "......." stands for no selection here. It is both the default read and the value
        // written back.
        String selectedPreset = this.parent.holder.equalizer.prefs.getString(Activity_Equalizer.presetSelectedKey, ".......");
        if (selectedPreset.equals(this.parent.holder.equalizer.presetNames.get(id))) {
            this.parent.holder.equalizer.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, ".......").apply();
        }
        // Removes by value, not by index, so the first equal name goes.
        this.parent.holder.equalizer.presetNames.remove(this.parent.holder.equalizer.presetNames.get(id));
        this.parent.holder.equalizer.dialog.dismiss();
        return false;
    }
}
