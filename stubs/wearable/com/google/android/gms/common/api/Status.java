package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A call's status code; 0 and below are success.
 */
public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
