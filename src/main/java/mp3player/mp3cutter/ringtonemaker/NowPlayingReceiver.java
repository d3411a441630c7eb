/*
 * On a broadcast, refreshes the player fragment's queue position, track info and pause button and
 * sets the action bar title to the current track, then updates the now-playing views.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_player;

final class NowPlayingReceiver extends BroadcastReceiver {

	final Activity_main activity;

	NowPlayingReceiver(final Activity_main activity_main) {
		activity = activity_main;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null) {
			final Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment);
			if (fragment != null) {
				// Any failure here, such as a missing service, is printed and skipped, so the
				// now-playing update below still runs.
				try {
					((Fragment_player) fragment).refreshQueuePos();
					((Fragment_player) fragment).updateTrackInfo();
					((Fragment_player) fragment).setPauseButtonImage();
					this.activity.getSupportActionBar().setTitle(this.activity.musicService.getTrackName());
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
			MusicUtilities.updateNowPlaying(this.activity);
		}
	}
}
