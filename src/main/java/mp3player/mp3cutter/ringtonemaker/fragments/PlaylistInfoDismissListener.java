/*
 * Cancel button of the playlist delete confirmation. It only dismisses the dialog and leaves the
 * playlist untouched, although it keeps a reference to the options listener.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class PlaylistInfoDismissListener implements DialogInterface.OnClickListener {
    final PlaylistOptionsClickListener optionsListener;

    PlaylistInfoDismissListener(PlaylistOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
