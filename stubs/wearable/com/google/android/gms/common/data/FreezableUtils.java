package com.google.android.gms.common.data;

import java.util.ArrayList;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. Copies the events of a buffer (valid only during its callback) into a list
 * that may be kept.
 */
public final class FreezableUtils {
    private FreezableUtils() {
    }

    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<T>();
        for (T item : iterable) {
            frozen.add(item);
        }
        return frozen;
    }
}
