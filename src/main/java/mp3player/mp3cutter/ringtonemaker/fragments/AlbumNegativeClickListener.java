/*
 * Handles the Cancel button of the album long-press menu by dismissing the dialog, with no other
 * action taken.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class AlbumNegativeClickListener implements DialogInterface.OnClickListener {
    AlbumNegativeClickListener(AlbumLongClickListener listener) {
        this.parent = listener;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
    
    final AlbumLongClickListener parent;
}
