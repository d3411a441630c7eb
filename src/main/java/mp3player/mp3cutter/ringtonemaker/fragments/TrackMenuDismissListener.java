/*
 * Cancel button of the track long-press menu. It only dismisses the dialog, so none of the ten
 * actions runs.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class TrackMenuDismissListener implements DialogInterface.OnClickListener {
    final TrackItemLongClickListener listener;

    TrackMenuDismissListener(TrackItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
