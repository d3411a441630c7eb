/*
 * Click listener that hands every tap to Fragment_player.toggleShuffle for the fragment it was
 * built with, ignoring which view was clicked.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

final class PlayerActionClickListener implements View.OnClickListener {
    final Fragment_player fragment;

    PlayerActionClickListener(Fragment_player fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment_player.toggleShuffle(fragment);
    }
}
