/*
 * Drives the watch MainActivity under Robolectric against the Phone test double, which answers its
 * requests over the loopback, and checks what the pages show and which messages reach the phone.
 * setUp gives each test a fresh Phone and activity, and tearDown ends both afterwards. Time passes
 * only through phone.advance, and phone.settle runs the main looper and the queued background
 * tasks, so every assertion follows one of them.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.wearable.Asset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Phone phone;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Records the volume adjustments, flags included. */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        /**
         * Static, so it outlives each test; volumePageButtonsAct clears it before use.
         */
        static final List<String> adjustments = new ArrayList<String>();

        @Implementation
        @Override
        protected void adjustStreamVolume(int streamType, int direction, int flags) {
            adjustments.add(streamType + " " + direction + " " + flags);
            // Passes the call on, so the shadow's normal handling still runs after recording.
            super.adjustStreamVolume(streamType, direction, flags);
        }
    }

    /** Starts the watch app as a device does: resumed a little after it is created. */
    static ActivityController<MainActivity> start(Phone phone) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // advance runs the looper and background tasks for 100 ms, so whatever create queued can
        // run before start and resume.
        phone.advance(100);
        controller.start().postCreate(null).resume().visible();
        // Settles so that work queued by resume is done before any test looks.
        phone.settle();
        return controller;
    }

    @Before
    public void setUp() {
        phone = new Phone(RuntimeEnvironment.getApplication());
        controller = start(phone);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        phone.close();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Settles so that a message the click sends, possibly from a background task, reaches
        // phone.messages before asserting.
        phone.settle();
    }

    @Test
    public void nowPlayingShowsOnThePlayerPage() {
        // 2.5 s lets the first throttled data and position requests fire and the phone's answers
        // arrive; the expected values are Phone's defaults Apple, Alpha and 250.
        phone.advance(2500);
        assertEquals("Apple", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.album)).getText().toString());
        assertEquals(250, ((SeekBar) activity.findViewById(android.R.id.progress)).getProgress());
    }

    @Test
    public void progressLeavesTheSeekBarAloneWhileHeld() {
        SeekBar seekBar = (SeekBar) activity.findViewById(android.R.id.progress);
        // While the bar is pressed, the /progress update skips it, so it keeps its initial 0.
        seekBar.setPressed(true);
        phone.advance(2500);
        assertEquals(0, seekBar.getProgress());
        seekBar.setPressed(false);
        // Once released, the next position answer within 2 s moves it to 250.
        phone.advance(2000);
        assertEquals(250, seekBar.getProgress());
    }

    @Test
    public void playerButtonsSendTheirCommands() {
        click(R.id.play);
        click(R.id.next);
        click(R.id.previous);
        // Each button sends its command path with no data, in click order.
        assertEquals(Arrays.asList("msg_toogle_play", "msg_next", "msg_previous"), phone.messages);
    }

    @Test
    public void playStateSwitchesThePlayButtonImage() {
        ImageButton play = (ImageButton) activity.findViewById(R.id.play);
        // send acts as the phone; settle delivers the message to the watch, which swaps the button
        // image.
        phone.send("msg_playing");
        phone.settle();
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        phone.send("msg_paused");
        phone.settle();
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadingAnAssetLeavesTheLinkConnected() {
        // An empty Asset gives no bitmap, and the call must leave the shared apiClient connected.
        assertNull(activity.loadBitmapFromAsset(new Asset()));
        assertTrue(activity.apiClient.isConnected());
    }

    @Test
    public void releasingTheSeekBarSendsTheSeekRequest() throws InterruptedException {
        SeekBar seekBar = (SeekBar) activity.findViewById(android.R.id.progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // 640 per mille is what the release sends, as text after the path.
        seekBar.setProgress(640);
        listener.onStopTrackingTouch(seekBar);
        // The request goes out on a thread of its own.
        for (int i = 0; i < 500 && phone.messages.isEmpty(); i++) {
            Thread.sleep(10);
            phone.settle();
        }
        // Phone records "path data": SEEK_REQUEST's path with the progress as text.
        assertEquals(Arrays.asList("/seekrequest 640"), phone.messages);
    }

    @Test
    public void openOnPhonePageSendsItsRequest() {
        click(R.id.image_album);
        assertEquals(Arrays.asList("/open_on_phone"), phone.messages);
    }

    @Test
    @Config(shadows = RecordingAudioManager.class)
    public void volumePageButtonsAct() {
        // The list is static, so this clears what earlier tests in the run recorded.
        RecordingAudioManager.adjustments.clear();
        click(R.id.volume_options);
        // One adjustment (music stream, ADJUST_SAME, FLAG_SHOW_UI), so only the volume panel
        // shows.
        assertEquals(Arrays.asList(AudioManager.STREAM_MUSIC + " " + AudioManager.ADJUST_SAME + " " + AudioManager.FLAG_SHOW_UI),
                RecordingAudioManager.adjustments);
        click(R.id.volume_play);
        // The options button sent nothing, so the play button's msg_toogle_play is the only
        // message.
        assertEquals(Arrays.asList("msg_toogle_play"), phone.messages);
    }

    @Test
    public void requestsGoOutOncePerTwoSecondsHoweverOftenAsked() {
        phone.advance(2500);
        // Pausing stops the player page's polling, so only the calls below produce requests.
        controller.pause();
        // The player page stops polling; its last queued position request goes out.
        phone.advance(2000);
        // Clears what start and the paused page's last request sent.
        phone.messages.clear();
        // 30 calls 100 ms apart span 3 s: the first queues a request, later ones are dropped until
        // it fires about 2 s on, and the next call queues a second, so two msg_getdata go out.
        for (int i = 0; i < 30; i++) {
            activity.requestData();
            phone.advance(100);
        }
        // The same throttle applies to positions: starting about 3 s in, one request fires about 2
        // s later and another 2 s after that.
        for (int i = 0; i < 30; i++) {
            activity.requestPosition();
            phone.advance(100);
        }
        // The final 2 s lets the last queued position request fire.
        phone.advance(2000);
        // The phone answers each msg_getdata with the play state.
        assertEquals(Arrays.asList("msg_getdata", "msg_playing", "msg_getdata", "msg_playing",
                "msg_getposition", "msg_getposition"), phone.messages);
    }
}
