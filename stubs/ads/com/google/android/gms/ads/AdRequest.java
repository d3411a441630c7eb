package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (play-services-ads, which is not served here): what
 * AdView.loadAd is asked for. With no ad server there is nothing to ask, so it carries nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** A device that would get test ads; no device gets any ad here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
