package mp3player.mp3cutter.ringtonemaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the phone on the stand-in's loopback, as the phone app's DataLayerListenerServiceaby does:
 * records the messages it gets ("path" or "path data") and answers msg_getdata with /musicdata and
 * the play state, msg_getposition with /progress. Also runs the watch's background tasks.
 */
final class Phone implements MessageApi.MessageListener {
    final List<String> messages = new ArrayList<String>();
    final GoogleApiClient client;
    final PausedExecutorService background = new PausedExecutorService();
    String title = "Apple";
    String album = "Alpha";
    int progress = 250;

    Phone(Context context) {
        ShadowPausedAsyncTask.overrideExecutor(background);
        client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        client.blockingConnect(1, TimeUnit.SECONDS);
        Wearable.MessageApi.addListener(client, this);
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        String path = event.getPath();
        messages.add(event.getData().length == 0 ? path : path + " " + new String(event.getData()));
        if (path.equals("msg_getdata")) {
            PutDataMapRequest request = PutDataMapRequest.create("/musicdata");
            request.getDataMap().putString("title_key", title);
            request.getDataMap().putString("album_key", album);
            Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
            send("msg_playing");
        } else if (path.equals("msg_getposition")) {
            PutDataMapRequest request = PutDataMapRequest.create("/progress");
            request.getDataMap().putInt("progress_key", progress);
            Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
        }
    }

    void send(String path) {
        String node = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().get(0).getId();
        Wearable.MessageApi.sendMessage(client, node, path, new byte[0]);
    }

    /** Runs the main looper and the background tasks until both are idle. */
    void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0 || !shadowOf(getMainLooper()).isIdle());
    }

    /** Lets the clock run, 100 ms at a time, settling after each step. */
    void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    void close() {
        Wearable.MessageApi.removeListener(client, this);
        client.disconnect();
    }
}
