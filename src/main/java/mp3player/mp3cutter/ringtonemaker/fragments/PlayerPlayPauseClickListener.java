/*
 * Toggles between play and pause by calling the static Fragment_player.togglePlayPause with the
 * fragment this listener was created for.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

final class PlayerPlayPauseClickListener implements View.OnClickListener {
   final Fragment_player player;

   PlayerPlayPauseClickListener(Fragment_player player) {
      this.player = player;
   }

   @Override
   public final void onClick(View v) {
      Fragment_player.togglePlayPause(this.player);
   }
}
