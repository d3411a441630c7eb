/*
 * Builds and shows the preset picker opened from the title: one scrollable text row per
 * presetNames entry, with a close icon on names found in the saved list. Each row's id is its
 * index, and its tap and long-press listeners read that index back. The dialog is stored in the
 * activity's dialog field so those listeners can dismiss it.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.utils.common;

final class PresetCheckedDialogBuilder implements Runnable {
    final PresetTitleClickListener parent;

    PresetCheckedDialogBuilder(PresetTitleClickListener presetTitleClickListener) {
        this.parent = presetTitleClickListener;
    }

    public final void run() {
        int i = 0;
        LinearLayout linearLayout = new LinearLayout(this.parent.equalizer);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The saved list is read once before the loop and checked for each row; names not in it
        // are device presets and get no icon.
        ArrayList<String> savedPresets = this.parent.equalizer.getStringArrayPref(this.parent.equalizer, Activity_Equalizer.presetNamesKey);
        // 7 dp is converted to pixels and used for all four paddings.
        int padding = (int) common.dptopx(this.parent.equalizer, 7);
        while (i < this.parent.equalizer.presetNames.size()) {
            TextView textView = new TextView(this.parent.equalizer);
            textView.setText(this.parent.equalizer.presetNames.get(i));
            if (savedPresets.contains(this.parent.equalizer.presetNames.get(i))) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.parent.equalizer.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel), null);
            }
            // The minimum height is in pixels, while setTextSize below uses scaled pixels.
            textView.setMinimumHeight(60);
            textView.setTextSize(20.0f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setClickable(true);
            textView.setTextAppearance(this.parent.equalizer, R.style.DialogueText);
            // The id is the index: for example, the third name gets id 2, and its listeners then
            // call presetNames.get(2).
            textView.setId(i);
            textView.setOnClickListener(new CheckedPresetClickListener(this));
            textView.setOnLongClickListener(new CheckedPresetLongClickListener(this));
            linearLayout.addView(textView);
            i++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.equalizer, R.style.DialogueTheme);
        builder.setTitle(this.parent.equalizer.getString(R.string.presetss));
        builder.setCancelable(true);
        ScrollView scrollView = new ScrollView(this.parent.equalizer);
        // The column sits inside a ScrollView so that every row of a long preset list can still be
        // reached.
        scrollView.addView(linearLayout);
        builder.setView(scrollView);
        builder.setNegativeButton(this.parent.equalizer.getResources().getString(android.R.string.cancel), new CheckedDialogCancelListener(this));
        this.parent.equalizer.dialog = builder.create();
        this.parent.equalizer.dialog.show();
    }
}
