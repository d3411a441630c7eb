package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The answer to a data-layer call.
 */
public interface Result {
    Status getStatus();
}
