package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. Receives a call's answer on the main thread.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
