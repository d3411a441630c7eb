/*
 * Click handler for the add-to-playlist chooser. Entry 0 opens a dialog for naming a new playlist,
 * with its OK button wired to CreatePlaylistListener and enabled by PlaylistNameWatcher. Any other
 * entry adds the track ids to an existing playlist. The name field is handed to
 * CreatePlaylistListener through the static MusicUtilities.playlistNameInput.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

final class PlaylistDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final long[] ids;
    
    PlaylistDialogListener(Activity activity, long[] ids) {
        this.ids = ids;
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int selection) {
        // the first entry creates a new playlist
        if (selection == 0) {
            Dialog nameDialog = new Dialog(this.activity, 2131361964);
            nameDialog.setContentView(2130903071);
            nameDialog.setTitle(2131165247);
            ((Button) nameDialog.findViewById(2131624081)).setOnClickListener(new DialogCancelListener(this, nameDialog));
            Button ok = (Button) nameDialog.findViewById(2131624082);
            ok.setOnClickListener(new CreatePlaylistListener(this, nameDialog));
            MusicUtilities.playlistNameInput = (EditText) nameDialog.findViewById(2131624080);
            // OK starts disabled because the field is empty; the watcher enables it once text is
            // typed.
            ok.setEnabled(false);
            MusicUtilities.playlistNameInput.addTextChangedListener(new PlaylistNameWatcher(this, ok));
            nameDialog.show();
        } else {
            // The selection indexes playlistIds directly, so slot 0 belongs to the create entry;
            // for example, selection 2 adds to playlistIds[2].
            PlaylistUtil.addToPlaylist(this.activity, this.ids, MusicUtilities.playlistIds[selection]);
        }
        // The chooser closes in both branches, while the name dialog stays open.
        dialog.dismiss();
    }
}
