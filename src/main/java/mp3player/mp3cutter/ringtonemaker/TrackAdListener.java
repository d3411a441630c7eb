/*
 * Makes the track activity's ad view visible once an ad finishes loading, and does nothing when
 * that view is null.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class TrackAdListener extends AdListener {

	final private ActivityTrack activity;
	
	TrackAdListener(ActivityTrack activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		if(activity.adView!= null)
		{
			activity.adView.setVisibility(View.VISIBLE);
		}
		
	}
}
