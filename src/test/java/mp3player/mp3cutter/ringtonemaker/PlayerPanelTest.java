package mp3player.mp3cutter.ringtonemaker;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player panel (Fragment_player in Activity_main, where the expanded panel puts it) drives
 * the bound Service_mediaplay. The queue is the library's songs 1, 2, 3 with song 2 current.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {
    private Service_mediaplay service;
    private Activity_main activity;
    private View panel;

    @Before
    public void setUp() throws Exception {
        TestMedia.library();
        service = TestMedia.service();
        // The fragment keeps the service in a static field; each test starts, as the app does, without one.
        Field musicService = Fragment_player.class.getDeclaredField("musicService");
        musicService.setAccessible(true);
        musicService.set(null, null);
        service.open(new long[]{1, 2, 3}, 1);
        activity = Robolectric.buildActivity(Activity_main.class).setup().get();
        TestMedia.idle();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.player_fragment, new Fragment_player()).commitNow();
        TestMedia.idle();
        panel = activity.findViewById(R.id.player_fragment);
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        panel.findViewById(id).performClick();
        TestMedia.idle();
    }

    /** Presses the button, holds it for ms after the long press began, and lets go. */
    private void hold(int id, long ms) {
        View button = panel.findViewById(id);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(ViewConfiguration.getLongPressTimeout() + ms);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        TestMedia.idle();
    }

    private void assertToast(int resid) {
        assertEquals(activity.getString(resid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePanelDrivesTheService() {
        // held about 0.25 s: 10 times that forward, within song 2 (4 s)
        hold(R.id.player_button_next, 200);
        assertEquals(2, service.getAudioId());
        assertTrue(String.valueOf(service.position()), service.position() > 1500);
        // held about 0.4 s: back past the start of song 2, into the end part of song 1
        hold(R.id.player_button_prev, 350);
        assertEquals(1, service.getAudioId());
        assertTrue(service.isPlaying());

        click(R.id.player_button_play);
        assertFalse(service.isPlaying());
        click(R.id.player_button_play);
        assertTrue(service.isPlaying());
        click(R.id.player_button_next);
        assertEquals(2, service.getAudioId());
        assertEquals("Avocado", activity.getSupportActionBar().getTitle());
        click(R.id.player_button_prev);
        assertEquals(1, service.getAudioId());
        assertEquals("Apple", activity.getSupportActionBar().getTitle());

        // a drag of the seek bar to its middle
        SeekBar bar = (SeekBar) panel.findViewById(android.R.id.progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 500, true);
        drag.onStopTrackingTouch(bar);
        TestMedia.idle();
        assertEquals(service.duration() / 2, service.position(), 20);

        // a swipe of the album-art pager plays that song, and the pager follows the song
        ViewPager pager = (ViewPager) panel.findViewById(R.id.album_art_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        TestMedia.idle();
        assertEquals(3, service.getAudioId());
        click(R.id.player_button_next);
        assertEquals(1, service.getAudioId());
        assertEquals(0, pager.getCurrentItem());

        click(R.id.player_button_repeat);
        assertEquals(2, service.getRepeatMode());
        assertToast(2131165271);
        click(R.id.player_button_repeat);
        assertEquals(1, service.getRepeatMode());
        assertToast(2131165272);
        assertEquals(R.drawable.player_repeat_current_button, shadowOf(((ImageView) panel.findViewById(R.id.player_button_repeat)).getDrawable()).getCreatedFromResId());
        // shuffle on leaves repeat current for repeat all
        click(R.id.player_button_shuffle);
        assertEquals(1, service.getShuffleMode());
        assertEquals(2, service.getRepeatMode());
        assertToast(2131165292);
        // repeat current turns shuffle off
        click(R.id.player_button_repeat);
        assertEquals(1, service.getRepeatMode());
        assertEquals(0, service.getShuffleMode());
        click(R.id.player_button_repeat);
        assertEquals(0, service.getRepeatMode());
        assertToast(2131165273);
        click(R.id.player_button_shuffle);
        click(R.id.player_button_shuffle);
        assertEquals(0, service.getShuffleMode());
        assertToast(2131165291);
    }
}
