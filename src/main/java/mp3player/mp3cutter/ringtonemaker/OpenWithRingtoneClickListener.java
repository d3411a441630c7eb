/*
 * Passes the open-with song id to MusicUtilities.sendSongbyId, doing nothing while songId is below
 * 1.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class OpenWithRingtoneClickListener implements View.OnClickListener {
	final Activity_openwith activity;

	OpenWithRingtoneClickListener(Activity_openwith openwithactivity) {
		activity = openwithactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.songId < 1) {
			return;
		}

		MusicUtilities.sendSongbyId(activity, activity.songId);

	}
}
