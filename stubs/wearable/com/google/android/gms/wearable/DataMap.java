package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The key/value content of a data item.
 */
public final class DataMap {
    private final Map<String, Object> values = new HashMap<String, Object>();

    DataMap() {
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** null when the key is missing or not a string. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** 0 when the key is missing or not an int. */
    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
