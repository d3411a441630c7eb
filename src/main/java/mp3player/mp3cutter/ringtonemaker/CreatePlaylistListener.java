/*
 * OK-button handler of the new-playlist dialog. It creates a playlist named from the text field,
 * adds the pending track ids to it, and closes the dialog.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Dialog;
import android.view.View;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

final class CreatePlaylistListener implements View.OnClickListener {
    final PlaylistDialogListener outer;
    final Dialog dialog;
    
    CreatePlaylistListener(PlaylistDialogListener playlistDialogListener, Dialog dialog) {
        this.outer = playlistDialogListener;
        this.dialog = dialog;
    }
    
    public final void onClick(View v) {
        // PlaylistDialogListener stores this static EditText before it shows the dialog, so it
        // holds the current dialog's field.
        String name = MusicUtilities.playlistNameInput.getText().toString();
        long id = PlaylistUtil.createPlaylist(this.outer.activity.getContentResolver(), name);
        PlaylistUtil.addToPlaylist(this.outer.activity, this.outer.ids, id);
        this.dialog.dismiss();
    }
}
