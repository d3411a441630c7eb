/*
 * Handles the Cancel button of the artist long-press menu by dismissing the dialog, with no other
 * action taken.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;

final class ArtistNegativeClickListener implements DialogInterface.OnClickListener {
    ArtistNegativeClickListener(ArtistItemLongClickListener listener) {
        this.parent = listener;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
    
    final ArtistItemLongClickListener parent;
}
