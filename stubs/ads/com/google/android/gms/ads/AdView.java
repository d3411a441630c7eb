package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view (play-services-ads, which is not served here). There is
 * no ad server, so no ad ever loads: the view stays empty, the listener never hears onAdLoaded, and
 * the banners the screens hide before loading stay hidden.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest pendingRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Keeps the request; with no ad server it is never answered.
     */
    public void loadAd(AdRequest request) {
        this.pendingRequest = request;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the request and the listener; the view can load nothing afterwards.
     */
    public void destroy() {
        pendingRequest = null;
        adListener = null;
    }
}
