/*
 * Click listener that forwards every tap to Fragment_player.cycleRepeat for its fragment, ignoring
 * which view was clicked.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

final class PlayerSecondActionClickListener implements View.OnClickListener {
    final Fragment_player fragment;

    PlayerSecondActionClickListener(Fragment_player fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment_player.cycleRepeat(fragment);
    }
}
