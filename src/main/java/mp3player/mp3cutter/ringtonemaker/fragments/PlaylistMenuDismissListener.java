/*
 * Cancel button of the playlist long-press menu. It only dismisses the dialog, so none of the six
 * options runs.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class PlaylistMenuDismissListener implements DialogInterface.OnClickListener {
    final PlaylistItemLongClickListener listener;

    PlaylistMenuDismissListener(PlaylistItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
