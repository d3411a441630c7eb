package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size (play-services-ads, which is not served here): the
 * smart banner, full width and a height that follows the screen.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
