package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The data events handed to a DataListener in one call.
 */
public final class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
