/*
 * Pages the library ViewPager from its current page round to all the others. For each page it
 * finds the fragment by the tag FragmentPagerAdapter gives it, walks the fragment's views with
 * list() to the first AbsListView, and renders each adapter row through texts(). Rows are stored
 * by tab index, not by visiting order, so the asserts can name tabs by position. The first four
 * tabs' row counts are compared with media store queries for either library; exact texts are
 * checked only for the generated one, whose contents are known.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

/**
 * The phone app's start: the media store filled from the folder -Dmusic.dir names (or from a few
 * generated songs), Service_mediaplay bound as the host binds it, Activity_main started. Prints
 * what the first screen shows: the title, the tabs, the rows of the shown tab, then of each other
 * tab; and checks that the tabs list that library.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Empty unless -Dmusic.dir is passed to the test JVM, which then selects the generated
        // library.
        String dir = System.getProperty("music.dir", "");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (dir.length() == 0) {
            TestMedia.library();
            // A playlist holding only song 3, so the playlists tab has one known row.
            PlaylistUtil.addToPlaylist(RuntimeEnvironment.getApplication(), new long[]{3},
                    PlaylistUtil.createPlaylist(resolver, "Fruit"));
        } else {
            TestMedia.install(new File(dir));
        }
        // Registered before the activity starts, so the activity's bindService() finds the binder.
        TestMedia.service();
        Activity_main activity = Robolectric.buildActivity(Activity_main.class).setup().get();
        TestMedia.idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Tabs: " + texts(activity.findViewById(R.id.tabStrip)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        int count = pager.getAdapter().getCount();
        int shown = pager.getCurrentItem();
        List<List<String>> tabs = new ArrayList<List<String>>();
        for (int i = 0; i < count; i++) {
            // Filled with nulls first, so set(tab, ...) can fill the slots out of order.
            tabs.add(null);
        }
        for (int k = 0; k < count; k++) {
            // Starts at the shown page and wraps: with 6 pages and page 1 shown, the visits go 1,
            // 2, 3, 4, 5, 0.
            int tab = (shown + k) % count;
            // false switches off smooth scrolling, so the page changes at once.
            pager.setCurrentItem(tab, false);
            TestMedia.idle();
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
            AbsListView list = list(page.getView());
            Adapter adapter = list.getAdapter();
            List<String> rows = new ArrayList<String>();
            // A list that has no adapter yet gives no rows.
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                // With no view to recycle, getView builds a new row for each position.
                rows.add(texts(adapter.getView(row, null, list)));
            }
            tabs.set(tab, rows);
            System.out.println((k == 0 ? "Shown tab " : "Tab ") + pager.getAdapter().getPageTitle(tab) + ":");
            for (String row : rows) {
                System.out.println("  " + row);
            }
        }

        // Albums, tracks, artists, genres, folders, playlists (Adapter_library_viewpager's order).
        assertEquals(count(resolver, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI), tabs.get(0).size());
        assertEquals(count(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), tabs.get(1).size());
        assertEquals(count(resolver, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI), tabs.get(2).size());
        assertEquals(count(resolver, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI), tabs.get(3).size());
        if (dir.length() == 0) {
            rows(tabs.get(0), "Alpha", "Beta");
            // Each tab is checked twice for different parts of the same rows: titles then artists,
            // and artist names then their song counts (Ann 2, Bob 1).
            rows(tabs.get(1), "Apple", "Avocado", "Banana");
            rows(tabs.get(1), "Ann", "Ann", "Bob");
            rows(tabs.get(2), "Ann", "Bob");
            rows(tabs.get(2), "2", "1");
            rows(tabs.get(3), "Jazz", "Rock");
            // The folders tab only has to mention the Music folder somewhere.
            assertTrue(tabs.get(4).toString(), tabs.get(4).toString().contains("Music"));
            rows(tabs.get(5), "Fruit");
        }
    }

    private static int count(ContentResolver resolver, Uri uri) {
        // A null projection and selection count every row under the uri.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // Each row shows the text expected of it, in that order.
    private static void rows(List<String> rows, String... expected) {
        // The count is checked first, with the rows as the message, so a mismatch prints what was
        // shown.
        assertEquals(rows.toString(), expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            // contains rather than equals, since a row joins all of its texts.
            assertTrue(rows.get(i) + " shows " + expected[i], rows.get(i).contains(expected[i]));
        }
    }

    private static AbsListView list(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        // Depth first: returns the first AbsListView in child order, or null when the tree has
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    // The texts that a view shows, joined with " | ".
    private static String texts(View view) {
        String texts = "";
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts = ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // The separator goes only between two nonempty parts, so empty children leave no stray
            // " | ": the texts "Apple", "" and "Ann" give "Apple | Ann".
            texts += texts.length() > 0 && child.length() > 0 ? " | " + child : child;
        }
        return texts;
    }
}
