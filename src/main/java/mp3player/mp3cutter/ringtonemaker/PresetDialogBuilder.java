/*
 * Builds and shows the preset picker opened from the menu, with one scrollable text row per
 * presetNames entry and no delete marks. Each row carries its index as its id for
 * PresetItemClickListener and PresetItemLongClickListener. The dialog goes into the activity's
 * dialog field, where those listeners dismiss it.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.utils.common;

final class PresetDialogBuilder implements Runnable {
    final PresetMenuClickListener holder;

    PresetDialogBuilder(PresetMenuClickListener presetMenuClickListener) {
        this.holder = presetMenuClickListener;
    }

    public final void run() {
        LinearLayout linearLayout = new LinearLayout(this.holder.equalizer);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 7 dp is converted to pixels and shared by all four sides.
        int padding = (int)common.dptopx(this.holder.equalizer, 7);
        for (int i = 0; i < this.holder.equalizer.presetNames.size(); i++) {
            TextView textView = new TextView(this.holder.equalizer);
            textView.setText(this.holder.equalizer.presetNames.get(i));
            textView.setMinimumHeight(60);
            textView.setTextSize(20.0f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setClickable(true);
            textView.setTextAppearance(this.holder.equalizer, R.style.DialogueText);
            // The id must stay the list index, because both listeners look the name up with
            // presetNames.get(view.getId()).
            textView.setId(i);
            textView.setOnClickListener(new PresetItemClickListener(this));
            textView.setOnLongClickListener(new PresetItemLongClickListener(this));
            linearLayout.addView(textView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.equalizer, R.style.DialogueTheme);
        builder.setTitle(this.holder.equalizer.getString(R.string.presetss));
        builder.setCancelable(true);
        ScrollView scrollView = new ScrollView(this.holder.equalizer);
        scrollView.addView(linearLayout);
        builder.setView(scrollView);
        // The back key can also close this dialog because the builder is cancelable.
        builder.setNegativeButton(this.holder.equalizer.getResources().getString(android.R.string.cancel), new PresetDialogCancelListener(this));
        this.holder.equalizer.dialog = builder.create();
        this.holder.equalizer.dialog.show();
    }
}
