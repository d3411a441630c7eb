package mp3player.mp3cutter.ringtonemaker;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the preset picker (PresetDialogBuilder); the picked preset's name goes to titleView.
 */
final class PresetMenuClickListener implements View.OnClickListener {
    final Activity_Equalizer equalizer;
    final TextView titleView;

    PresetMenuClickListener(Activity_Equalizer activity_Equalizer, TextView textView) {
        this.equalizer = activity_Equalizer;
        this.titleView = textView;
    }

    /**
     * Posted, so the dialog is built after this click returns.
     */
    public final void onClick(View view) {
        new Handler().post(new PresetDialogBuilder(this));
    }
}
