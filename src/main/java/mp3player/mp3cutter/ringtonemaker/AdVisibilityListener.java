/*
 * Shows the equalizer screen's ad view once an ad has loaded, so it stays hidden until then; a
 * null view is skipped.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdVisibilityListener extends AdListener {

	final Activity_Equalizer equalizer;

	AdVisibilityListener(final Activity_Equalizer activityequalizer) {
		equalizer = activityequalizer;
	}

	@Override
	public final void onAdLoaded() {
		if (this.equalizer.adView != null) {
			this.equalizer.adView.setVisibility(View.VISIBLE);
		}
	}
}
