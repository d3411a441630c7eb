/*
 * Built with a TrackOptionsClickListener, it only dismisses the dialog whose button was pressed.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    DismissDialogListener2(TrackOptionsClickListener listener) {
        this.optionsListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    final TrackOptionsClickListener optionsListener;
}
