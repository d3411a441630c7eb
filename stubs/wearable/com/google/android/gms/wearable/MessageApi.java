package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. sendMessage to the peer hands a MessageEvent to every MessageListener added
 * in the process (on the main looper).
 */
public final class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public static final class SendMessageResult implements Result {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        final MessageEvent event = new MessageEvent(path, data);
        Answer.onMain(() -> {
            for (MessageListener listener : listeners) {
                listener.onMessageReceived(event);
            }
        });
        return new Answer<SendMessageResult>(new SendMessageResult(new Status(0)));
    }

    /** The client is not needed by the loopback; a WearableListenerService adds itself with none. */
    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return new Answer<Status>(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
        return new Answer<Status>(new Status(0));
    }
}
