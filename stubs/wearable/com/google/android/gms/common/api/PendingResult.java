package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The answer to a call, waited for (await) or handed to a callback on the main thread.
 */
public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
