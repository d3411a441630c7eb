/*
 * Runs the library screen's song actions end to end. Each test starts Activity_main over the
 * three-song library and service that setUp prepares, then acts through the tracks or playlists
 * tab, a long-press menu or the options menu. Results are read back from the service queue, the
 * content resolver, system settings or the files on disk. The helpers switch the pager tab, find
 * that page's ListFragment by its pager tag, and idle the loopers so that deferred work has landed
 * before anything is asserted. The last test checks makeTimeString on its own.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

/**
 * The song actions of the library screen (tracks tab, menu, playlists) as MusicUtilities carries
 * them out on the media store stand-in and the bound service, then the rules they rest on.
 * Library: 1 Apple, 2 Avocado (Music/Alpha), 3 Banana (Music/Beta); the tracks tab lists them by
 * title in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicUtilitiesTest {
    /**
     * The folder that TestMedia.library() filled; expected file paths are built under it.
     */
    private File music;
    private Activity_main activity;

    /**
     * A fresh library and service are made for every test, before start() builds an activity that
     * will use them.
     */
    @Before
    public void setUp() {
        music = TestMedia.library();
        TestMedia.service();
    }

    private void start() {
        // setup() carries the activity through create, start and resume, so its pager, tabs and
        // menu exist before the first tap.
        activity = Robolectric.buildActivity(Activity_main.class).setup().get();
        idle();
    }

    private static void idle() {
        // TestMedia.idle runs again after the 100 ms main-looper advance, so work posted during
        // that advance is also drained before assertions.
        TestMedia.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestMedia.idle();
    }

    /** The list of a library tab (1 tracks, 5 playlists), shown in the pager. */
    private ListView page(int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which lets
        // the test reach the page's fragment without going through the adapter.
        ListFragment fragment = (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        return fragment.getListView();
    }

    private void tapTrack(int row) {
        // The row is passed as both position and id; the tracks list reacts to the click by
        // starting playback from that row.
        page(1).performItemClick(null, row, row);
        idle();
    }

    /** Long-presses a row of the tracks tab and picks an item of its menu. */
    private void trackMenu(int row, int option) {
        ListView list = page(1);
        // The long-click listener is called directly rather than simulating a press; the option is
        // then picked from the dialog it shows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        latestDialog().getListView().performItemClick(null, option, option);
        idle();
    }

    private static AlertDialog latestDialog() {
        // The cast assumes the most recent dialog is an AlertDialog, which is true of the menus
        // and pickers opened here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static long[] queue() throws Exception {
        return MusicUtilities.sService.getQueue();
    }

    @Test
    public void tappingASongPlaysTheListFromIt() throws Exception {
        start();
        tapTrack(1);

        // Tapping row 1 (Avocado) queues the whole list in title order (ids 1, 2, 3) and starts at
        // id 2.
        assertArrayEquals(new long[]{1, 2, 3}, queue());
        assertEquals(2, MusicUtilities.sService.getAudioId());
        assertTrue(MusicUtilities.sService.isPlaying());
        TextView barTitle = (TextView) activity.findViewById(R.id.main_player_bottom).findViewById(R.id.main_album);
        assertEquals("Avocado", barTitle.getText().toString());
    }

    @Test
    public void playAllSongsFromTheMenuPlaysEverySong() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_all_songs);
        idle();

        assertArrayEquals(new long[]{1, 2, 3}, queue());
        assertTrue(MusicUtilities.sService.isPlaying());
    }

    @Test
    public void shareAppSendsTheTextAndTheLink() {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_share);

        assertEquals("Listen to your music with this player: https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playAllSongsWithNoSongsDoesNothing() throws Exception {
        // Every audio row is removed before the activity starts, so the tracks list is empty and
        // play-all must leave the queue at size 0.
        RuntimeEnvironment.getApplication().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_all_songs);
        idle();

        assertEquals(0, MusicUtilities.sService.getQueueSize());
    }

    @Test
    public void enqueueNextAndLastPutTheSongWhereTheyBelong() throws Exception {
        start();
        tapTrack(0);

        // With 1, 2, 3 playing at song 1, option 1 on row 2 (Banana, id 3) puts 3 right after the
        // current song, giving 1, 3, 2, 3. Option 2 on row 1 (Avocado) then appends 2 at the end,
        // and the current song stays 1.
        trackMenu(2, 1);
        assertArrayEquals(new long[]{1, 3, 2, 3}, queue());
        trackMenu(1, 2);
        assertArrayEquals(new long[]{1, 3, 2, 3, 2}, queue());
        assertEquals(1, MusicUtilities.sService.getAudioId());
    }

    @Test
    public void addToPlaylistListsNewThenPlaylistsAndPlayingItPlaysItsSongs() throws Exception {
        start();
        ContentResolver resolver = activity.getContentResolver();
        // The playlist exists before the menu opens, so the picker shows its create row first and
        // then Mix.
        long mix = PlaylistUtil.createPlaylist(resolver, "Mix");

        trackMenu(0, 4);
        AlertDialog rows = latestDialog();
        ListAdapter adapter = rows.getListView().getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(2131165247), adapter.getItem(0));
        assertEquals("Mix", adapter.getItem(1));
        // Row 1 is Mix, so picking it adds Apple (id 1) to that playlist.
        rows.getListView().performItemClick(null, 1, 1);
        assertArrayEquals(new long[]{1}, MusicUtilities.getSongListForPlaylist(activity, mix));

        trackMenu(1, 4);
        // Row 0 opens the name dialog, whose button text differs depending on whether the typed
        // name already exists. OK then creates Road holding Avocado (id 2).
        latestDialog().getListView().performItemClick(null, 0, 0);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) nameDialog.findViewById(2131624080);
        Button ok = (Button) nameDialog.findViewById(2131624082);
        name.setText("Mix");
        assertEquals(activity.getString(2131165251), ok.getText().toString());
        name.setText("Road");
        assertEquals(activity.getString(2131165220), ok.getText().toString());
        ok.performClick();
        long road = PlaylistUtil.getPlaylist(resolver, "Road");
        assertArrayEquals(new long[]{2}, MusicUtilities.getSongListForPlaylist(activity, road));

        // The playlists tab lists Mix, Road by name.
        page(5).performItemClick(null, 1, 1);
        idle();
        assertArrayEquals(new long[]{2}, queue());
        assertEquals(2, MusicUtilities.sService.getAudioId());
    }

    @Test
    public void setAsRingtoneWritesTheRingtoneSettingForTheSong() {
        start();
        // Option 7 on Banana asks for confirmation. The positive button then stores the song's
        // content URI (id 3 appended to the external audio URI) in the "ringtone" system setting.
        trackMenu(2, 7);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3).toString(),
                Settings.System.getString(activity.getContentResolver(), "ringtone"));
    }

    @Test
    public void shareSendsTheSongFile() {
        start();
        // Option 6 starts a chooser that wraps an ACTION_SEND intent; its stream URI carries
        // Banana's file path.
        trackMenu(2, 6);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(music, "Beta/b1.mp3").getAbsolutePath(), stream.getPath());
    }

    @Test
    public void deleteRemovesTheSongFromStoreQueueAndDisk() throws Exception {
        start();
        tapTrack(0);
        // Option 9 does not delete anything directly; it starts DeleteItems. The test builds that
        // screen from the recorded intent and confirms there.
        trackMenu(2, 9);
        Intent request = shadowOf(activity).getNextStartedActivity();
        DeleteItems screen = Robolectric.buildActivity(DeleteItems.class, request).setup().get();

        screen.findViewById(R.id.delete_confirm).performClick();
        idle();

        // After confirming, the screen finishes, the store has no path for id 3, the queue drops 3
        // to leave 1, 2, and the file is gone.
        assertTrue(screen.isFinishing());
        assertNull(MusicUtilities.getPathById(activity, 3));
        assertArrayEquals(new long[]{1, 2}, queue());
        assertFalse(new File(music, "Beta/b1.mp3").exists());
    }

    @Test
    public void makeTimeStringShowsHoursOnlyFromAnHourOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Seconds go in and minutes:seconds come out with two-digit seconds. From 3600 on, hours
        // lead and minutes get two digits: for example, 36123 is 10 h, 2 min, 3 s, shown as
        // 10:02:03.
        assertEquals("0:00", MusicUtilities.makeTimeString(context, 0));
        assertEquals("1:05", MusicUtilities.makeTimeString(context, 65));
        assertEquals("59:59", MusicUtilities.makeTimeString(context, 3599));
        assertEquals("1:00:00", MusicUtilities.makeTimeString(context, 3600));
        assertEquals("10:02:03", MusicUtilities.makeTimeString(context, 36123));
    }
}
