package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A connected peer; here the one node, this process.
 */
public final class Node {
    private final String id;

    Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
