/*
 * Cancel button of the new-playlist name dialog, which only dismisses that dialog.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final PlaylistDialogListener outer;
    final Dialog dialog;
    
    DialogCancelListener(PlaylistDialogListener playlistDialogListener, Dialog dialog) {
        this.outer = playlistDialogListener;
        this.dialog = dialog;
    }
    
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
