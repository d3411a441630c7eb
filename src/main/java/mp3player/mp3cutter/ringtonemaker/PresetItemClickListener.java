/*
 * Applies the preset tapped in the menu's preset dialog, shows its name in the title view, saves
 * it as selected, rebuilds the sliders and closes the dialog.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class PresetItemClickListener implements View.OnClickListener {
    final PresetDialogBuilder parent;

    PresetItemClickListener(PresetDialogBuilder presetDialogBuilder) {
        this.parent = presetDialogBuilder;
    }

    public final void onClick(View view) {
        int id = view.getId();
        this.parent.holder.titleView.setText(this.parent.holder.equalizer.presetNames.get(id));
        // Saved names load their stored levels; any other name is a device preset whose index
        // doubles as its preset number.
        if (this.parent.holder.equalizer.getStringArrayPref(this.parent.holder.equalizer, Activity_Equalizer.presetNamesKey).contains(this.parent.holder.equalizer.presetNames.get(id))) {
            Activity_Equalizer.applyPreset(Service_mediaplay.getEqualizer(), this.parent.holder.equalizer.loadPreset(this.parent.holder.equalizer.presetNames.get(id)));
        } else {
            Service_mediaplay.getEqualizer().usePreset((short) id);
        }
        // apply() writes in the background, unlike the commit() used by the delete-mark dialog.
        this.parent.holder.equalizer.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, this.parent.holder.equalizer.presetNames.get(id)).apply();
        this.parent.holder.equalizer.buildBandSliders(Service_mediaplay.getEqualizer());
        this.parent.holder.equalizer.dialog.dismiss();
    }
}
