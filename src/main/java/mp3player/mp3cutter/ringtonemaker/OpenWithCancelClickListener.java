/*
 * Finishes the open-with activity when the attached view is clicked, with no other cleanup.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class OpenWithCancelClickListener implements View.OnClickListener {
	final Activity_openwith activity;

	OpenWithCancelClickListener(Activity_openwith openwithactivity) {
		activity = openwithactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
