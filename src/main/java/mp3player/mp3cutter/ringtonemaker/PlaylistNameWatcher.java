/*
 * Text watcher for the new-playlist name. It enables OK only for a non-empty name and switches the
 * button label depending on whether a playlist with that name already exists.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

final class PlaylistNameWatcher implements TextWatcher {
    final PlaylistDialogListener outer;
    final Button button;
    
    PlaylistNameWatcher(PlaylistDialogListener playlistDialogListener, Button button) {
        this.outer = playlistDialogListener;
        this.button = button;
    }
    
    public final void afterTextChanged(Editable s) {
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        // An empty name disables OK, so CreatePlaylistListener never receives an empty string from
        // this dialog.
        if (name == null || name.equals("")) {
            this.button.setEnabled(false);
            return;
        }
        try {
            this.button.setEnabled(true);
            long playlist_id = PlaylistUtil.getPlaylist(this.outer.activity.getContentResolver(), name);
            // label depends on whether a playlist with this name already exists
            int text;
            // A return of -1 means no playlist with that name was found.
            if (playlist_id == -1) {
                text = 2131165220;
            } else {
                text = 2131165251;
            }
            this.button.setText(text);
        } catch (Exception e) {
            // If the lookup throws, the button stays enabled and keeps its previous label.
            e.printStackTrace();
        }
    }
}
