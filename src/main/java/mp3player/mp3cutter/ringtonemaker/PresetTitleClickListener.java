/*
 * On a title tap, posts the building of the delete-mark preset dialog to a Handler on the current
 * thread, so the dialog is built after the click handler returns.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

final class PresetTitleClickListener implements View.OnClickListener {
    final Activity_Equalizer equalizer;
    final TextView titleView;

    PresetTitleClickListener(Activity_Equalizer activity_Equalizer, TextView textView) {
        this.equalizer = activity_Equalizer;
        this.titleView = textView;
    }

    public final void onClick(View view) {
        new Handler().post(new PresetCheckedDialogBuilder(this));
    }
}
