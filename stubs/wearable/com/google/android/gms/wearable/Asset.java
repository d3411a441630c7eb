package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. Bytes carried beside a data item (an image, say); DataApi.getFdForAsset
 * reads them back.
 */
public final class Asset {
    final byte[] data;

    Asset(byte[] data) {
        this.data = data;
    }
}
