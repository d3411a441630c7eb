package mp3player.mp3cutter.ringtonemaker;

import android.content.Intent;
import android.view.View;

/**
 * Plays only the found song, stops the preview, then opens Activity_main and closes this screen.
 */
final class OpenWithPlayClickListener implements View.OnClickListener {
	final Activity_openwith activity;

	OpenWithPlayClickListener(Activity_openwith openwithactivity) {
		activity = openwithactivity;
	}

	@Override
	public final void onClick(View view) {
		// Both the query handler and a songId of at least 1 are needed before anything is played.
		if (activity.queryHandler == null || activity.songId < 1) {
			return;
		}
		long[] itm = new long[] { activity.songId };
		MusicUtilities.playAll(activity, itm, 0);
		activity.stopPreview();
		activity.startActivity(new Intent(activity, Activity_main.class));
		activity.finish();
	}
}
