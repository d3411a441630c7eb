package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. What DataApi.putDataItem puts: a path and a DataMap.
 */
public final class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
