package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A data item that was put (the loopback never deletes items).
 */
public final class DataEvent {
    private final DataItem dataItem;

    DataEvent(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
