package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A message received: its path and its bytes.
 */
public final class MessageEvent {
    private final String path;
    private final byte[] data;

    MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
