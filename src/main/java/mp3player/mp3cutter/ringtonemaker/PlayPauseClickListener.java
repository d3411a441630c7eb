/*
 * Click handler that toggles playback through MusicUtilities, ignoring which view was clicked.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    PlayPauseClickListener() {
    }
    
    public final void onClick(View v) {
        MusicUtilities.playPause();
    }
}
