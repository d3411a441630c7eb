/*
 * Skips to the next track through the static musicService, doing nothing when it is null and
 * ignoring any exception the call throws.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

final class PlayerNextClickListener implements View.OnClickListener {
   final Fragment_player player;

   PlayerNextClickListener(Fragment_player player) {
      this.player = player;
   }

   @Override
   public final void onClick(View v) {
      if(Fragment_player.musicService != null) {
         try {
            Fragment_player.musicService.next();
         } catch (Exception e) {
         }
      }

   }
}
