package mp3player.mp3cutter.ringtonemaker;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The queue rules of Service_mediaplay on the library of TestMedia (ids 1, 2, 3 of 3, 4 and 5 s).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private Service_mediaplay service;

    @Before
    public void setUp() {
        TestMedia.library();
        service = TestMedia.service();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets the current track play to its end. */
    private void toTrackEnd() {
        run(service.duration() - service.position() + 100);
    }

    @Test
    public void trackEndFollowsRepeatMode() {
        service.open(new long[]{1, 2, 3}, 1);
        service.play();
        toTrackEnd();
        assertEquals(3, service.getAudioId());
        assertTrue(service.isPlaying());
        // repeat 0: the end of the queue stops on the last track
        toTrackEnd();
        assertEquals(3, service.getAudioId());
        assertFalse(service.isPlaying());
        // repeat 2: the queue starts over
        service.setRepeatMode(2);
        service.play();
        toTrackEnd();
        assertEquals(1, service.getAudioId());
        assertTrue(service.isPlaying());
        // repeat 1: the same track again from its start
        service.setRepeatMode(1);
        toTrackEnd();
        assertEquals(1, service.getAudioId());
        assertTrue(service.isPlaying());
        assertTrue(service.position() < 500);
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        service.open(new long[]{1, 2, 3}, 2);
        service.next(true);
        assertEquals(0, service.getQueuePosition());
        assertEquals("Apple", service.getTrackName());
        assertTrue(service.isPlaying());
        service.prev();
        assertEquals(2, service.getQueuePosition());
        assertEquals("Banana", service.getTrackName());
        service.prev();
        assertEquals(1, service.getQueuePosition());
    }

    @Test
    public void shufflePlaysEachSongOncePerRound() {
        service.setShuffleMode(1);
        // from the last song, where playback in order would end
        service.open(new long[]{1, 2, 3}, 2);
        service.play();
        List<Long> order = new ArrayList<Long>();
        order.add(service.getAudioId());
        toTrackEnd();
        order.add(service.getAudioId());
        toTrackEnd();
        order.add(service.getAudioId());
        assertEquals(3, new HashSet<Long>(order).size());
        // previous goes back along the order played
        service.prev();
        assertEquals((long) order.get(1), service.getAudioId());
        toTrackEnd();
        assertEquals((long) order.get(2), service.getAudioId());
        // the round is over and repeat is off: playback stops
        toTrackEnd();
        assertFalse(service.isPlaying());
        // a forced next starts a new round
        service.next(true);
        assertTrue(service.isPlaying());
        assertNotEquals((long) order.get(2), service.getAudioId());
    }

    @Test
    public void enqueuePutsSongsNextOrLast() {
        // into an empty queue the first song becomes the current one
        service.enqueue(new long[]{2}, 3);
        assertEquals(0, service.getQueuePosition());
        assertEquals("Avocado", service.getTrackName());
        assertFalse(service.isPlaying());
        service.enqueue(new long[]{3}, 3);
        service.enqueue(new long[]{1}, 2);
        assertArrayEquals(new long[]{2, 1, 3}, service.getQueue());
        assertEquals(0, service.getQueuePosition());
    }

    @Test
    public void removedTracksLeaveTheQueue() {
        service.open(new long[]{1, 2, 3, 2}, 1);
        service.play();
        assertEquals(2, service.removeTracks(new long[]{2}));
        assertArrayEquals(new long[]{1, 3}, service.getQueue());
        // the song that took the removed one's place plays on
        assertEquals(3, service.getAudioId());
        assertTrue(service.isPlaying());
        assertEquals(0, service.removeTracks(new long[]{7}));
        assertEquals(2, service.removeTracks(new long[]{1, 3}));
        assertEquals(-1, service.getQueuePosition());
        assertFalse(service.isPlaying());
        assertEquals(null, service.getPath());
    }

    @Test
    public void transientFocusLossPausesUntilFocusReturns() {
        service.open(new long[]{1}, 0);
        service.play();
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        run(10);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        run(10);
        assertTrue(service.isPlaying());
    }
}
