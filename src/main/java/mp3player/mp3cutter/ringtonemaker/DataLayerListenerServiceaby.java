package mp3player.mp3cutter.ringtonemaker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Collection;
import java.util.HashSet;

/**
 * The phone side of the watch link. The watch sends its commands as messages; this service runs
 * them on the playback service and answers with the track info (/musicdata), the progress
 * (/progress) and the play state (msg_playing / msg_paused). Track and play-state changes are sent
 * without being asked.
 */
public class DataLayerListenerServiceaby extends WearableListenerService {
    GoogleApiClient apiClient;
    myaidlservice musicService;
    boolean bound;
    private DataServiceConnection connection;
    private PlayStateReceiver playStateReceiver;
    private DebugBroadcastReceiver debugReceiver;
    private MessageSendTask sendTask;
    private Handler handler;

    public static void LOGD(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    /**
     * Blocks on await(), so it runs off the main thread. The ids of all connected nodes.
     */
    static Collection<String> getNodeIds(DataLayerListenerServiceaby service) {
        HashSet<String> results = new HashSet<String>();
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(service.apiClient).await();
        for (Node node : nodes.getNodes()) {
            results.add(node.getId());
        }
        return results;
    }

    /**
     * The path alone carries the message; the payload is empty.
     */
    static void sendMessageTo(DataLayerListenerServiceaby service, String nodeId, String message) {
        Wearable.MessageApi.sendMessage(service.apiClient, nodeId, message, new byte[0])
                .setResultCallback(new SendMessageCallback(service));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new DataLayerConnectTask(this).execute();
        connection = new DataServiceConnection(this);
        bindService(new Intent(this, Service_mediaplay.class), connection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.metachanged");
        filter.addAction("com.android.music.playstatechanged");
        playStateReceiver = new PlayStateReceiver(this);
        registerReceiver(playStateReceiver, filter);
        debugReceiver = new DebugBroadcastReceiver(this);
        registerReceiver(debugReceiver, new IntentFilter("mp3player.mp3cutter.ringtonemaker.queuechanged"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(playStateReceiver);
        unregisterReceiver(debugReceiver);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        if (musicService == null && !path.equals("/open_on_phone")) {
            // Before the playback service is bound: left unanswered, the watch asks again.
            return;
        }
        try {
            if (path.equals("msg_toogle_play")) {
                if (musicService.isPlaying()) {
                    musicService.pause();
                } else {
                    musicService.play();
                }
            } else if (path.equals("msg_next")) {
                musicService.next();
            } else if (path.equals("msg_previous")) {
                musicService.prev();
            } else if (path.equals("msg_getposition")) {
                handler.post(new SendProgressRunnable(this));
            } else if (path.equals("msg_getdata")) {
                sendTrackInfo();
                SendMsg(musicService.isPlaying() ? "msg_playing" : "msg_paused");
            } else if (path.equals("/seekrequest")) {
                // The watch sends the position in per mille of the song, as text.
                long permille = Long.parseLong(new String(messageEvent.getData()));
                musicService.seek(musicService.duration() * permille / 1000);
            } else if (path.equals("/open_on_phone")) {
                startActivity(new Intent(this, Activity_main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendTrackInfo() {
        handler.post(new SendTrackInfoRunnable(this));
    }

    /**
     * An unfinished send is cancelled first, so only the latest message is pending.
     */
    public void SendMsg(String message) {
        if (sendTask != null && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
            sendTask.cancel(true);
        }
        sendTask = new MessageSendTask(this);
        sendTask.execute(new String[]{message});
    }
}
