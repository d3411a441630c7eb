package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. Bytes carried beside a data item (an image, say); neither app puts one, so the
 * loopback carries none.
 */
public final class Asset {
}
