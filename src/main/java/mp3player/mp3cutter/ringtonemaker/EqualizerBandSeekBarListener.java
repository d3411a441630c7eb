/*
 * Applies one equalizer band's slider position to the audio effect and copies it into the
 * activity's level array so the chart redraws.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

final class EqualizerBandSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final Activity_Equalizer equalizer;
	final Equalizer bandEqualizer;
	final short band;
	final float scale;

	EqualizerBandSeekBarListener(final Activity_Equalizer activityequalizer, final Equalizer bandEq,
			final short currentBand, final float currentScale) {
		equalizer = activityequalizer;
		bandEqualizer = bandEq;
		band = currentBand;
		scale = currentScale;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The 0 to 100 slider is centred on 50: with a scale of 3000, progress 75 gives a band
		// level of 25 * 3000 / 100 = 750.
		bandEqualizer.setBandLevel(band, (short) ((progress - 50) * scale / 100.0f));
		// Dividing by scale again recovers the slider offset, so progress 75 gives (750 / 3000) *
		// 100 + 50, about 75, for the chart.
		equalizer.bandLevels[band] = (int) ((((progress - 50) * scale / 100.0f) / scale) * 100f) + 50;
		equalizer.chartView.setChartData(equalizer.bandLevels);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
