/*
 * Sends every repeat tick of the held button to Fragment_player.scanBackward, giving the repeat
 * count first and the duration second, swapped from onRepeat's order.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

import mp3player.mp3cutter.ringtonemaker.extras.RepeatingImageButton;

final class PlayerRewindRepeatListener implements RepeatingImageButton.RepeatListener {
   final Fragment_player player;

   PlayerRewindRepeatListener(Fragment_player player) {
      this.player = player;
   }

   @Override
   public final void onRepeat(View view, long duration, int repeatcount) {
      Fragment_player.scanBackward(this.player, repeatcount, duration);
   }
}
