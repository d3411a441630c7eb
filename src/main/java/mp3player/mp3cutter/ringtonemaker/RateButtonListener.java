/*
 * Button handler for the rating prompt that does nothing for any button; it only holds the main
 * activity.
 */
package mp3player.mp3cutter.ringtonemaker;

import hotchemi.android.rate.OnClickButtonListener;

final class RateButtonListener implements OnClickButtonListener {

	final Activity_main activity;

	RateButtonListener(final Activity_main activity_main) {
		activity = activity_main;
	}

	@Override
	public final void onClickButton(final int which) {
	}
}
