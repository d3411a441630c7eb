package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A service that receives the data items and messages of the link: it adds
 * itself as a listener when created and removes itself when destroyed. Nothing binds to it here (Play
 * services would), so onBind answers null.
 */
public abstract class WearableListenerService extends Service implements DataApi.DataListener, MessageApi.MessageListener {
    @Override
    public void onCreate() {
        super.onCreate();
        Wearable.DataApi.addListener(null, this);
        Wearable.MessageApi.addListener(null, this);
    }

    @Override
    public void onDestroy() {
        Wearable.DataApi.removeListener(null, this);
        Wearable.MessageApi.removeListener(null, this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
