/*
 * Widgets and media buttons reach the service by startService, which Robolectric only records.
 * deliverToService() takes the next recorded intent, checks that it targets Service_mediaplay and
 * calls onStartCommand itself. setUp marks storage mounted, installs the three-song library,
 * creates the service with its binder registered for bindService and opens the queue 1, 2, 3 at
 * the first song. Media key events go straight to MediaButtonIntentReceiver as hand-built
 * KeyEvents, whose event times and repeat counts let a test imitate a key that is held down.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two home-screen widgets and the media buttons drive Service_mediaplay through its intents.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndButtonsTest {
    private Application app;
    private Service_mediaplay service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage mounted before the library is written to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestMedia.library();
        service = TestMedia.service();
        // Queue 1, 2, 3 opened at position 0, so "Apple" is current; setUp does not start
        // playback.
        service.open(new long[]{1, 2, 3}, 0);
    }

    /** Hands the intent that was sent to the service over as the system would, then lets a fade end. */
    private void deliverToService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Service_mediaplay.class.getName(), intent.getComponent().getClassName());
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private void key(int action, int code, long downTime, long eventTime, int repeat) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // KeyEvent(downTime, eventTime, action, code, repeat): the gap between the two times and
        // the repeat count are what set a held key apart from a tap.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(downTime, eventTime, action, code, repeat));
        new MediaButtonIntentReceiver().onReceive(app, intent);
        TestMedia.idle();
    }

    private void press(int code) {
        // A 50 ms tap: down at 0, up at 50 ms.
        key(KeyEvent.ACTION_DOWN, code, 0, 0, 0);
        key(KeyEvent.ACTION_UP, code, 0, 50, 0);
        deliverToService();
    }

    @Test
    public void widgetsShowTheSongAndSendPlayPauseAndNext() {
        service.play();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Two providers with their own layouts; both must show the same song and react to clicks.
        int plain = widgets.createWidget(widget_Prov.class, R.layout.widget_player);
        int white = widgets.createWidget(widget_Prov_white.class, R.layout.widget_player1);
        // as the system does: each provider draws a placeholder and asks the service for the song
        widgets.getAppWidgetProviderFor(plain).onUpdate(app, manager, new int[]{plain});
        widgets.getAppWidgetProviderFor(white).onUpdate(app, manager, new int[]{white});
        TestMedia.idle();
        for (int id : new int[]{plain, white}) {
            // The title and artist of queue position 0, filled in once the service answered the
            // update.
            assertEquals("Apple", text(widgets.getViewFor(id), R.id.path_info));
            assertEquals("Ann", text(widgets.getViewFor(id), R.id.artist_album));
        }
        widgets.getViewFor(plain).findViewById(R.id.playpause).performClick();
        deliverToService();
        // playpause toggles, and the play() above had started playback, so it now stops.
        assertFalse(service.isPlaying());
        widgets.getViewFor(white).findViewById(R.id.next).performClick();
        deliverToService();
        // Next from the white widget moves to song 2, and both widgets then show it.
        assertEquals(2, service.getAudioId());
        assertEquals("Avocado", text(widgets.getViewFor(plain), R.id.path_info));
        assertEquals("Avocado", text(widgets.getViewFor(white), R.id.path_info));
    }

    @Test
    public void mediaButtonsPlayPauseNextAndPrevious() {
        // A short tap of HEADSETHOOK toggles, so the paused queue starts.
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(2, service.getAudioId());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        // Previous from song 2 goes back to song 1 and keeps playing.
        assertEquals(1, service.getAudioId());
        assertTrue(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(service.isPlaying());
    }

    @Test
    public void holdingThePlayKeyOpensTheAppThatShufflesAllSongsOnce() throws Exception {
        // A queue of one song, so the later shuffle of all songs shows up as a queue of 3.
        service.open(new long[]{3}, 0);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0);
        // A repeat 600 ms into the hold starts no activity, so this hold is still too short.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0, 600, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The activity is started only after these later repeats at 1200 and 1800 ms.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0, 1200, 2);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0, 1800, 3);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0, 1900, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_main.class.getName(), started.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", started.getStringExtra("autoshuffle"));
        // Just one activity start for the whole hold, however many repeats came after.
        assertNull(shadowOf(app).getNextStartedActivity());
        // the press itself was a play/pause
        deliverToService();
        assertTrue(service.isPlaying());

        // the app, once connected, turns on auto shuffle and plays all songs; recreated, it does not again
        ActivityController<Activity_main> main = Robolectric.buildActivity(Activity_main.class, started).setup();
        TestMedia.idle();
        // Shuffle mode 2, and the queue now holds all 3 library songs.
        assertEquals(2, service.getShuffleMode());
        assertEquals(3, service.getQueueSize());
        assertTrue(service.isPlaying());
        // Shuffle is reset by hand, so a second switch-on would show after recreate().
        service.setShuffleMode(0);
        main.recreate();
        TestMedia.idle();
        assertEquals(0, service.getShuffleMode());
    }
}
