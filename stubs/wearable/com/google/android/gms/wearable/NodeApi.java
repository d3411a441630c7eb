package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. The connected nodes: always the one node, this process.
 */
public final class NodeApi {
    /** The loopback's only peer. */
    static final Node PEER = new Node("loopback");

    public interface NodeListener {
        void onPeerConnected(Node peer);

        void onPeerDisconnected(Node peer);
    }

    public static final class GetConnectedNodesResult implements Result {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }
    }

    NodeApi() {
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new Answer<GetConnectedNodesResult>(new GetConnectedNodesResult(Collections.singletonList(PEER)));
    }

    /** The peer is there from the start and never leaves, so a node listener is never called. */
    public PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener) {
        return new Answer<Status>(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener) {
        return new Answer<Status>(new Status(0));
    }
}
