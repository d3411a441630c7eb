package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size (play-services-ads, which is not served here): the
 * smart banner, full width and a height that follows the screen.
 */
public final class AdSize {
    /** Full width (-1) and automatic height (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
