package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for Activity_main. adView is null-checked because it may not be set.
 */
final class MainAdListener extends AdListener {

	final private Activity_main activity;
	
	MainAdListener(Activity_main activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// show the ad view once an ad has loaded
		if(activity.adView != null)
		{
			activity.adView.setVisibility(View.VISIBLE);
		}
		
	}
	
	
}
