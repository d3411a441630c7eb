/*
 * Opens the track list screen with the EDIT action and a playlist extra of "nowplaying", so that
 * screen can edit the queue now playing.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.Intent;
import android.view.View;

final class EditPlaylistClickListener implements View.OnClickListener {

	final Activity_main activity;

	EditPlaylistClickListener(final Activity_main activity_main) {
		activity = activity_main;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.startActivity(new Intent(this.activity, ActivityTrack.class)
		        .setAction("android.intent.action.EDIT").putExtra("playlist", "nowplaying"));
	}
}
