/*
 * Forwards changes of the circular bass control to the player service's bass boost effect; touch
 * start and stop need no handling.
 */
package mp3player.mp3cutter.ringtonemaker;

import mp3player.mp3cutter.ringtonemaker.extras.CircularSeekBar;

final class BassBoostSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener {

	final Activity_Equalizer equalizer;

	BassBoostSeekBarListener(final Activity_Equalizer activityequalizer) {
		equalizer = activityequalizer;
	}

	@Override
	public void onProgressChanged(final CircularSeekBar circularSeekBar, final int progress, final boolean fromUser) {
		try {
			if (Service_mediaplay.getBassBoost() != null) {
				// Progress is multiplied by ten, so 50 becomes strength 500; any exception from
				// the effect is ignored.
				Service_mediaplay.getBassBoost().setStrength((short) (progress * 10));
			}
		} catch (final Exception ex) {
		}
	}

	@Override
	public void onStartTrackingTouch(final CircularSeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final CircularSeekBar seekBar) {
	}
}
