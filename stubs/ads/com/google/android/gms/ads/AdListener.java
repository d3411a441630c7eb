package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner listener (play-services-ads, which is not served here).
 * The screens override onAdLoaded to show their banner; with no ad server it is never called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
