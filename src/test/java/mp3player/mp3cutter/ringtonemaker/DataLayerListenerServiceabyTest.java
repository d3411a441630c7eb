/*
 * Checks the phone side of the wear data layer: a second Wearable client, built in the test, acts
 * as the watch, and its Watch listener records every message path and data item that the service
 * sends. setUp opens three songs on the player, idles and clears the records. Each test then sends
 * a message through fromWatch, or changes the player directly, and asserts on the player's state
 * or on what the watch received. The listeners are added only after the client connects, and
 * tearDown removes them before destroying the service.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceabyTest {
    /** The watch's end of the loopback: what the phone sends it. */
    static final class Watch implements MessageApi.MessageListener, DataApi.DataListener {
        /**
         * Paths of plain messages, in arrival order, with duplicates kept.
         */
        final List<String> messages = new ArrayList<String>();
        /**
         * paths and maps are parallel lists: index i of each describes the same data item.
         */
        final List<String> paths = new ArrayList<String>();
        final List<DataMap> maps = new ArrayList<DataMap>();

        public void onMessageReceived(MessageEvent event) {
            messages.add(event.getPath());
        }

        public void onDataChanged(DataEventBuffer events) {
            // Each event in the buffer adds one entry to both lists, which keeps them aligned.
            for (DataEvent event : events) {
                paths.add(event.getDataItem().getUri().getPath());
                maps.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        }

        /**
         * lastIndexOf picks the most recent item sent on that path. For a path never received it
         * yields -1 and get throws, so tests that expect no item check paths.contains instead.
         */
        DataMap last(String path) {
            return maps.get(paths.lastIndexOf(path));
        }
    }

    Service_mediaplay player;
    ServiceController<DataLayerListenerServiceaby> controller;
    DataLayerListenerServiceaby link;
    GoogleApiClient watchClient;
    Watch watch = new Watch();

    @Before
    public void setUp() {
        TestMedia.library();
        player = TestMedia.service();
        // create() runs the service's onCreate. link is that instance, used as a Context and for
        // getNodeIds and SendMsg.
        controller = Robolectric.buildService(DataLayerListenerServiceaby.class).create();
        link = controller.get();
        watchClient = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        watchClient.blockingConnect(1, TimeUnit.SECONDS);
        // Listeners on the watch client receive what the service sends to the connected nodes.
        Wearable.MessageApi.addListener(watchClient, watch);
        Wearable.DataApi.addListener(watchClient, watch);
        // Apple (3004 ms, album Alpha), Avocado, Banana; Apple is the current song, paused.
        player.open(new long[]{1, 2, 3}, 0);
        // Idling lets the open's own updates reach the watch, and clear then drops them, so each
        // test sees only its own traffic.
        TestMedia.idle();
        clear();
    }

    @After
    public void tearDown() {
        Wearable.MessageApi.removeListener(watchClient, watch);
        Wearable.DataApi.removeListener(watchClient, watch);
        // Destroyed so the next test builds a fresh service.
        controller.destroy();
    }

    /**
     * All three lists are cleared together, which keeps paths and maps aligned for last().
     */
    void clear() {
        watch.messages.clear();
        watch.paths.clear();
        watch.maps.clear();
    }

    List<String> nodes() {
        List<String> ids = new ArrayList<String>();
        // await() blocks until the node list is ready.
        for (Node node : Wearable.NodeApi.getConnectedNodes(watchClient).await().getNodes()) {
            ids.add(node.getId());
        }
        return ids;
    }

    void fromWatch(String path, String data) {
        // Sends once to every connected node, with the text turned into bytes by getBytes, then
        // idles so the service's handling and replies finish before any assertion.
        for (String node : nodes()) {
            Wearable.MessageApi.sendMessage(watchClient, node, path, data.getBytes());
        }
        TestMedia.idle();
    }

    @Test
    public void watchCommandsRunOnThePlayer() {
        assertFalse(player.isPlaying());
        fromWatch("msg_toogle_play", "");
        assertTrue(player.isPlaying());
        fromWatch("msg_toogle_play", "");
        assertFalse(player.isPlaying());

        // From song 1 the next command moves to song 2, and previous moves back to 1.
        fromWatch("msg_next", "");
        assertEquals(2, player.getAudioId());
        fromWatch("msg_previous", "");
        assertEquals(1, player.getAudioId());

        // Paused first so the position cannot advance while the test idles.
        player.pause();
        fromWatch("/seekrequest", "250");
        // The payload is read as per mille of the duration: 3004 * 250 / 1000 = 751 ms in integer
        // arithmetic.
        assertEquals(3004 * 250 / 1000, player.position());

        fromWatch("/open_on_phone", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_main.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void getDataAnswersTheSongAndThePlayState() {
        // Played and then cleared, so the only records left are the replies to msg_getdata.
        player.play();
        TestMedia.idle();
        clear();
        fromWatch("msg_getdata", "");
        // The reply is a /musicdata data item carrying title_key and album_key, plus a separate
        // play-state message.
        assertEquals("Apple", watch.last("/musicdata").getString("title_key"));
        assertEquals("Alpha", watch.last("/musicdata").getString("album_key"));
        assertTrue(watch.messages.contains("msg_playing"));
    }

    @Test
    public void aMessageBeforeThePlayerIsBoundIsLeftUnanswered() {
        // On a device the watch's first message starts this service, before its bind completes.
        controller.destroy();
        for (String node : nodes()) {
            Wearable.MessageApi.sendMessage(watchClient, node, "msg_getdata", new byte[0]);
        }
        // A service created only after the message was sent does not answer it.
        controller = Robolectric.buildService(DataLayerListenerServiceaby.class).create();
        TestMedia.idle();
        assertFalse(watch.paths.contains("/musicdata"));

        // Once the service exists, the same request gets its answer.
        fromWatch("msg_getdata", "");
        assertEquals("Apple", watch.last("/musicdata").getString("title_key"));
    }

    @Test
    public void getPositionAnswersTheProgressInPerMille() {
        // Position 1502 of 3004 ms is 1502 * 1000 / 3004 = 500 per mille.
        player.seek(1502);
        fromWatch("msg_getposition", "");
        assertEquals(500, watch.last("/progress").getInt("progress_key"));
    }

    @Test
    public void trackAndPlayStateChangesAreSentUnasked() {
        // Changing track without any watch request still pushes the new song and the play state.
        player.next(true);
        TestMedia.idle();
        assertEquals("Avocado", watch.last("/musicdata").getString("title_key"));
        assertTrue(watch.messages.contains("msg_playing"));
        clear();
        player.pause();
        TestMedia.idle();
        // After a pause, msg_paused is the only message sent.
        assertEquals(Collections.singletonList("msg_paused"), watch.messages);
    }

    @Test
    public void aSongOfZeroLengthSendsNoProgress() {
        // The last argument of 0 gives this track zero length.
        File zero = TestMedia.mp3(new File(Environment.getExternalStorageDirectory(), "Music/Zero/z.mp3"),
                "Zero", "Zed", "Zero", "Rock", 0);
        TestMedia.install(zero.getParentFile());
        // The media id is looked up from the file's absolute path, using the service as the
        // Context.
        player.open(new long[]{MusicUtilities.getMediaItemIdFromAbspath(link, zero.getAbsolutePath())}, 0);
        TestMedia.idle();
        clear();
        fromWatch("msg_getposition", "");
        // With a duration of zero, the position request gets no /progress item at all.
        assertFalse(watch.paths.contains("/progress"));
    }

    @Test
    public void messagesGoToEveryConnectedNode() {
        // Compared as sets, so the order of the node ids does not matter.
        assertEquals(new HashSet<String>(nodes()), new HashSet<String>(DataLayerListenerServiceaby.getNodeIds(link)));
        link.SendMsg("msg_paused");
        TestMedia.idle();
        // SendMsg sends one copy per connected node, so the watch records the path once for each
        // node.
        assertEquals(Collections.nCopies(nodes().size(), "msg_paused"), watch.messages);
    }
}
