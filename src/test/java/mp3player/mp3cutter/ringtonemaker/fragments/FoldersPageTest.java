/*
 * Drives the folder browser page of the main screen under Robolectric against a small music
 * library. Helpers render every adapter row to read its label, tap or long-press a row by that
 * label, and read the player service's queue. From these, the tests check navigation and the back
 * key with the scroll position restored. They also check that tapping a song queues its folder and
 * that an unknown file goes to the scanner, and what each folder and file menu item does.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.DeleteItems;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.TestMedia;
import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

/**
 * The folders page (tab 4) of Activity_main. Library under storage/Music: Alpha/a1.mp3 (id 1),
 * Alpha/a2.mp3 (2), Beta/b1.mp3 (3). Every folder below the file system root shows "..." as row
 * 0, so row n is files[n - 1].
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersPageTest {
    private File music;
    private File storage;
    private Activity_main activity;
    private Fragment_dirs page;

    @Before
    public void setUp() {
        music = TestMedia.library();
        storage = Environment.getExternalStorageDirectory();
        TestMedia.service();
    }

    private void start() {
        // Written with commit, which is synchronous, before the activity is built, so the value is
        // in place when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("colorselectfirst", true).commit();
        activity = Robolectric.buildActivity(Activity_main.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        idle();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, which is
        // how page 4's fragment is found.
        page = (Fragment_dirs) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":4");
    }

    private static void idle() {
        TestMedia.idle();
        // Advancing the main looper by 100 ms also runs posts delayed by up to that much;
        // TestMedia.idle is called on both sides of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestMedia.idle();
    }

    /** The names the rows show. */
    private List<String> rows() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, and its name label read, so the list
            // has one entry per adapter row, "..." included.
            View row = page.adapter.getView(i, null, page.getListView());
            names.add(((TextView) row.findViewById(R.id.txt_adp_playlist_name)).getText().toString());
        }
        return names;
    }

    private void tap(String name) {
        int row = rows().indexOf(name);
        page.getListView().performItemClick(null, row, row);
        idle();
    }

    /** Long-presses the row showing name and picks an item of its menu. */
    private void menu(String name, int item) {
        int row = rows().indexOf(name);
        ListView list = page.getListView();
        // The long-click listener is called directly, then the item is picked from the menu dialog
        // it opened.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private static long[] queue() throws Exception {
        return MusicUtilities.sService.getQueue();
    }

    /**
     * Walks the view tree depth first; buttons are TextViews too, so their labels are collected as
     * well.
     */
    private static void texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The texts of the dialog shown last, which must not be the menu (that one is closed). */
    private static List<String> dialogTexts() {
        // Fails when the latest dialog is already dismissed, as the menu is once an item is
        // picked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<String> found = new ArrayList<String>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        return found;
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensOnStorageAndBrowsesDownAndUpRestoringTheScrollPosition() {
        // Fifty folders, f10 to f59, make the storage list long enough to scroll to row 20.
        for (int i = 10; i < 60; i++) {
            new File(storage, "f" + i).mkdirs();
        }
        start();
        assertEquals(storage, page.currentDir);
        List<String> top = rows();
        assertEquals("...", top.get(0));
        assertTrue(top.containsAll(Arrays.asList("f10", "f59", "Music")));
        ListView list = page.getListView();
        list.setSelection(20);
        idle();
        assertEquals(20, list.getFirstVisiblePosition());

        tap("Music");
        assertEquals(Arrays.asList("...", "Alpha", "Beta"), rows());
        assertEquals(0, list.getFirstVisiblePosition());
        tap("Alpha");
        assertEquals(Arrays.asList("...", "a1.mp3", "a2.mp3"), rows());
        tap("...");
        // "..." leads from Alpha up to its parent, Music.
        assertEquals(music, page.currentDir);
        assertEquals(Arrays.asList("...", "Alpha", "Beta"), rows());

        // Back from Music lands on storage, not on Alpha, which was shown just before, and the
        // list returns to row 20 where storage was left.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(storage, page.currentDir);
        assertEquals(top, rows());
        assertEquals(20, list.getFirstVisiblePosition());
    }

    @Test
    public void tappingASongPlaysItsFolderFromItAndAnUnknownOneIsScanned() throws Exception {
        // a3.mp3 exists in Alpha but has no store row, unlike a1 and a2.
        File unknown = TestMedia.mp3(new File(music, "Alpha/a3.mp3"), "Apricot", "Ann", "Alpha", "Rock", 3);
        start();
        tap("Music");
        tap("Alpha");
        tap("a2.mp3");
        // The queue holds the folder's known songs in row order and playback starts at the tapped
        // one; a3 is left out.
        assertArrayEquals(new long[]{1, 2}, queue());
        assertEquals(2, MusicUtilities.sService.getAudioId());

        tap("a3.mp3");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(unknown.getAbsolutePath()));

        // Set as ringtone on it: the store does not know it, and the ringtone stays as it was.
        menu("a3.mp3", 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // No ringtone setting is written, since no store row exists for a3.
        assertNull(Settings.System.getString(activity.getContentResolver(), "ringtone"));
    }

    @Test
    public void folderAndFileMenusActOnTheEntryOfTheirRow() throws Exception {
        start();
        long mix = PlaylistUtil.createPlaylist(activity.getContentResolver(), "Mix");
        tap("Music");
        // The folder menu: play all, enqueue next, enqueue last, add to playlist.
        menu("Alpha", 0);
        assertArrayEquals(new long[]{1, 2}, queue());
        menu("Beta", 2);
        assertArrayEquals(new long[]{1, 2, 3}, queue());
        menu("Beta", 1);
        // Enqueue next puts Beta's song 3 right after the playing song 1, ahead of the 2 and 3
        // already queued.
        assertArrayEquals(new long[]{1, 3, 2, 3}, queue());
        menu("Alpha", 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertArrayEquals(new long[]{1, 2}, MusicUtilities.getSongListForPlaylist(activity, mix));

        // The file menu, in its order.
        tap("Alpha");
        File a2 = new File(music, "Alpha/a2.mp3");
        menu("a1.mp3", 0);
        assertArrayEquals(new long[]{1, 2}, queue());
        // Play queues the folder's songs and starts at the chosen file, id 1.
        assertEquals(1, MusicUtilities.sService.getAudioId());
        menu("a2.mp3", 2);
        assertArrayEquals(new long[]{1, 2, 2}, queue());
        menu("a1.mp3", 1);
        // Enqueue next puts a1 after the playing song at the head, before both 2s.
        assertArrayEquals(new long[]{1, 1, 2, 2}, queue());
        menu("a2.mp3", 3);
        // Item 3 appends the whole folder, 1 then 2, not just a2.
        assertArrayEquals(new long[]{1, 1, 2, 2, 1, 2}, queue());
        menu("a2.mp3", 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        // a2 is appended after the 1 and 2 already in Mix.
        assertArrayEquals(new long[]{1, 2, 2}, MusicUtilities.getSongListForPlaylist(activity, mix));

        menu("a2.mp3", 5);
        assertEquals(a2.getAbsolutePath(), started(AudioEditor.class).getStringExtra("url"));
        menu("a2.mp3", 6);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Item 6 starts a chooser whose wrapped intent sends the file as a stream URI.
        assertEquals(a2.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        menu("a2.mp3", 7);
        assertTrue(dialogTexts().contains("a2.mp3"));
        menu("a2.mp3", 8);
        // The details dialog shows the path indented by two spaces.
        assertTrue(dialogTexts().contains("  " + a2.getAbsolutePath()));
        menu("a2.mp3", 9);
        Intent delete = started(DeleteItems.class);
        // The delete screen gets a2's store id, 2, and a description ending in its name.
        assertArrayEquals(new long[]{2}, delete.getLongArrayExtra("items"));
        assertTrue(delete.getStringExtra("description").endsWith(" a2.mp3"));
    }
}
