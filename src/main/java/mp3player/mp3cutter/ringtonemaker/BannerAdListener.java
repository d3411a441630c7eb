/*
 * Ad listener that keeps the banner view hidden until an ad has actually loaded.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final Activity_openwith activity;
    
    BannerAdListener(Activity_openwith owner) {
        this.activity = owner;
    }
    
    public final void onAdLoaded() {
        // This guards against the activity having dropped its adView before the load callback
        // arrives.
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
