package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. putDataItem hands a DataEvent with the item to every DataListener added in the
 * process (on the main looper).
 */
public final class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static final class DataItemResult implements Result {
        private final Status status;

        DataItemResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    /** No caller puts an asset on the loopback, so every asset is unknown: there is no stream. */
    public static final class GetFdForAssetResult implements Result {
        GetFdForAssetResult() {
        }

        public InputStream getInputStream() {
            return null;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }
    }

    private final List<DataListener> listeners = new CopyOnWriteArrayList<DataListener>();

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(NodeApi.PEER.getId()).path(request.path).build();
        final DataItem item = new DataItem(uri, request.dataMap);
        Answer.onMain(() -> {
            for (DataListener listener : listeners) {
                listener.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(item))));
            }
        });
        return new Answer<DataItemResult>(new DataItemResult(new Status(0)));
    }

    public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
        return new Answer<GetFdForAssetResult>(new GetFdForAssetResult());
    }

    /** The client is not needed by the loopback; a WearableListenerService adds itself with none. */
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return new Answer<Status>(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
        return new Answer<Status>(new Status(0));
    }
}
