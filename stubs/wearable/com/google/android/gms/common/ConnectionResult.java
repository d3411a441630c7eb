package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The outcome of connecting a GoogleApiClient; 0 is success.
 */
public final class ConnectionResult {
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getErrorCode() {
        return statusCode;
    }
}
