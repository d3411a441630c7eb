package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' ad request (play-services-ads, which is not served here): what
 * AdView.loadAd is asked for; the test devices it names.
 */
public final class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(testDevices);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }
}
