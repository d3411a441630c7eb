/*
 * Runs Activity_main through Robolectric over the three-song test library and checks the tabs, the
 * search field and the theme colour. page() switches the pager to a tab and returns that tab's
 * grid or list. rows() and mainList() read a named column out of the adapter's cursor, and menu()
 * long-presses a row and picks an item from the dialog that opens. idle() drains the test media
 * work and the main looper, so it is called after each action before anything is asserted. The
 * colour tests pick a swatch, and the activity restarts after each pick, so activity is read again
 * from the controller.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SectionIndexer;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;
import mp3player.mp3cutter.ringtonemaker.utils.colorUtils;
import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * The library tabs (albums 0, tracks 1, artists 2, genres 3), the search field and the colour
 * chooser, driven through Activity_main. Library: 1 Apple, 2 Avocado (Ann, Alpha, Rock), 3 Banana
 * (Bob, Beta, Jazz).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPagesTest {
    private ActivityController<Activity_main> controller;
    private Activity_main activity;

    @Before
    public void setUp() {
        TestMedia.library();
        TestMedia.service();
    }

    /**
     * The default shared preferences hold both the first-launch flag and the chosen colour.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void start(boolean firstLaunch) {
        // Setting colorselectfirst keeps the colour chooser from opening on launch. When it is
        // left unset, the chooser shows, as the first-launch test expects.
        if (!firstLaunch) {
            prefs().edit().putBoolean("colorselectfirst", true).commit();
        }
        controller = Robolectric.buildActivity(Activity_main.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Media work is drained, the main looper is advanced 300 ms to run delayed posts, and
        // media work is drained again for anything those posts queued.
        TestMedia.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestMedia.idle();
    }

    /** The grid (0) or list of a library tab, shown in the pager. */
    private AdapterView<?> page(int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        idle();
        // The albums tab is a grid found by its id. The other tabs are ListFragments, found by the
        // "android:switcher:<pager id>:<index>" tag that the pager's fragment adapter gives them.
        if (index == 0) {
            return (GridView) activity.findViewById(R.id.gridView_folder);
        }
        return ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index)).getListView();
    }

    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        // The loop walks the whole cursor from its first row and leaves it after the last row.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        return values;
    }

    private List<String> rows(int index, String name) {
        // Item 0 of a cursor-backed adapter is its cursor, so this reads every row of the tab, not
        // just the first.
        return column((Cursor) page(index).getItemAtPosition(0), name);
    }

    private List<String> mainList() {
        View list = activity.findViewById(R.id.libraryList);
        // The main list's CursorAdapter supplies the titles of the songs it shows.
        return column(((CursorAdapter) ((AdapterView<?>) list).getAdapter()).getCursor(), "title");
    }

    private void assertTabsShown(boolean shown) {
        // The tabs and the song list are mutually exclusive: when title_layout is visible,
        // main_layout is gone, and the reverse.
        assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(R.id.title_layout).getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses a row of a tab and picks an item of its menu. */
    private void menu(int index, int row, int item) {
        AdapterView<?> view = page(index);
        // The listener is called directly with a null view, and the row number serves as both
        // position and id.
        view.getOnItemLongClickListener().onItemLongClick(view, null, row, row);
        // The item is picked from the menu dialog that the long press opened.
        latestDialog().getListView().performItemClick(null, item, item);
        idle();
    }

    private static long[] queue() throws Exception {
        // The play queue as song ids, read from the bound service.
        return MusicUtilities.sService.getQueue();
    }

    @Test
    public void tabsListTheLibraryAndOpenTheSongsOfARow() {
        start(false);
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(0, "album"));
        assertEquals(Arrays.asList("Apple", "Avocado", "Banana"), rows(1, "title"));
        assertEquals(Arrays.asList("Ann", "Bob"), rows(2, "artist"));
        assertEquals(Arrays.asList("Jazz", "Rock"), rows(3, "name"));

        // The fast-scroll index of each tab: the row of a letter, and the letter of a row.
        char[] letters = {'B', 'B', 'B', 'R'};
        // Where 'B' starts: Beta is album row 1, Banana is track row 2, Bob is artist row 1, and
        // Rock is genre row 1 after Jazz.
        int[] firstRows = {1, 2, 1, 1};
        for (int index = 0; index < 4; index++) {
            SectionIndexer indexer = (SectionIndexer) page(index).getAdapter();
            int section = Arrays.asList(indexer.getSections()).indexOf(String.valueOf(letters[index]));
            // Checked both ways: the letter leads to its first row, and that row leads back to the
            // letter.
            assertEquals(firstRows[index], indexer.getPositionForSection(section));
            assertEquals(section, indexer.getSectionForPosition(firstRows[index]));
        }

        // A tapped row opens its songs: album Alpha (row 0) holds songs 1 and 2, artist Bob (row
        // 1) holds song 3, and genre Rock (row 1) holds songs 1 and 2.
        int[] tabs = {0, 2, 3};
        int[] tapped = {0, 1, 1};
        String[] titles = {"Alpha", "Bob", "Rock"};
        String[][] songs = {{"Apple", "Avocado"}, {"Banana"}, {"Apple", "Avocado"}};
        for (int i = 0; i < tabs.length; i++) {
            page(tabs[i]).performItemClick(null, tapped[i], tapped[i]);
            idle();
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            // The opened list shows its name as the title and an up arrow in the action bar.
            assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertEquals(Arrays.asList(songs[i]), mainList());
            assertTabsShown(false);

            // Back leaves the song list and shows the tabs again.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTabsShown(true);
        }
    }

    @Test
    public void albumArtistAndGenreMenusActOnTheSongsOfTheRow() throws Exception {
        start(false);
        // The Mix playlist collects song 3 once on every pass of the loop.
        long mix = PlaylistUtil.createPlaylist(activity.getContentResolver(), "Mix");
        // Row of songs 1 and 2, and of song 3: albums Alpha/Beta, artists Ann/Bob, genres Rock/Jazz.
        int[] tabs = {0, 2, 3};
        String[] names = {"Alpha", "Ann", "Rock"};
        for (int i = 0; i < tabs.length; i++) {
            // Genres sort Jazz before Rock, so the row holding songs 1 and 2 is row 1 there and
            // row 0 in the album and artist tabs.
            int both = tabs[i] == 3 ? 1 : 0;
            int third = 1 - both;
            // Item 0 plays the row's songs, giving queue [1, 2].
            menu(tabs[i], both, 0);
            assertArrayEquals(new long[]{1, 2}, queue());
            // Item 2 adds song 3 to the end of the queue, giving [1, 2, 3].
            menu(tabs[i], third, 2);
            assertArrayEquals(new long[]{1, 2, 3}, queue());
            // Item 1 puts song 3 right after the current song 1, giving [1, 3, 2, 3].
            menu(tabs[i], third, 1);
            assertArrayEquals(new long[]{1, 3, 2, 3}, queue());

            menu(tabs[i], third, 3);
            // Item 3 opens the playlist chooser, and its entry 1 adds the row's songs to Mix.
            latestDialog().getListView().performItemClick(null, 1, 1);
            idle();
            // After pass i, Mix holds i + 1 copies of song 3: first [3], then [3, 3], then [3, 3,
            // 3].
            assertArrayEquals(Arrays.copyOf(new long[]{3, 3, 3}, i + 1), MusicUtilities.getSongListForPlaylist(activity, mix));

            menu(tabs[i], both, 4);
            // Item 4 starts DeleteItems with the row's song ids and a description that ends with
            // the row's name.
            Intent delete = shadowOf(activity).getNextStartedActivity();
            assertEquals(DeleteItems.class.getName(), delete.getComponent().getClassName());
            assertArrayEquals(new long[]{1, 2}, delete.getLongArrayExtra("items"));
            assertTrue(delete.getStringExtra("description").endsWith(" " + names[i]));
        }
    }

    @Test
    public void searchListsMatchingSongsAndClosingReturnsToTheTabs() {
        start(false);
        // The search field of the action bar, opened as the user opens it.
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        MenuItem equalizer = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_equalizer);
        // Opening the field, as the user does, hides the equalizer menu item.
        search.setIconified(false);
        assertFalse(equalizer.isVisible());

        // "bob" matches an artist, "alp" matches an album, and "cado" matches the middle of a
        // title.
        search.setQuery("bob", false);
        idle();
        assertEquals(Arrays.asList("Banana"), mainList());
        assertTabsShown(false);
        search.setQuery("alp", false);
        idle();
        assertEquals(Arrays.asList("Apple", "Avocado"), mainList());
        search.setQuery("cado", false);
        idle();
        assertEquals(Arrays.asList("Avocado"), mainList());
        // The menu of a found song names share at 6 and set as ringtone at 7, as its clicks do.
        AdapterView<?> found = (AdapterView<?>) activity.findViewById(R.id.libraryList);
        found.getOnItemLongClickListener().onItemLongClick(found, null, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shareit), menu.getListView().getAdapter().getItem(6));
        assertEquals(activity.getString(R.string.rington), menu.getListView().getAdapter().getItem(7));
        menu.dismiss();
        // The fast-scroll index reads the list shown: Avocado is under "A".
        assertEquals(1, ((SectionIndexer) ((AdapterView<?>) activity.findViewById(R.id.libraryList)).getAdapter())
                .getSectionForPosition(0));

        // The query is emptied first, because the close button of a SearchView that still holds
        // text only clears the text instead of closing the field.
        search.setQuery("", false);
        idle();
        search.findViewById(R.id.search_close_btn).performClick();
        idle();
        assertTabsShown(true);
        // Closing the search shows the equalizer item again.
        assertTrue(equalizer.isVisible());
    }

    /**
     * A depth-first search that checks the view itself before its children, in child order. It
     * returns the first match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a swatch in the shown colour chooser; the activity then restarts. */
    private void pickColour(int index) {
        // The chooser is the DialogFragment tagged color_chooser, and its swatches are the
        // GridView inside the dialog's window.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("color_chooser");
        find(chooser.getDialog().getWindow().getDecorView(), GridView.class).performItemClick(null, index, index);
        idle();
        // The activity has restarted, so the field is pointed at the new instance.
        activity = controller.get();
    }

    private void assertColour(int color) {
        // The colour must be stored under "color", painted on the action bar, and painted 10%
        // lighter on the tab strip.
        assertEquals(color, prefs().getInt("color", 0));
        Object actionBar = ReflectionHelpers.getField(activity.findViewById(R.id.action_bar_container), "mBackground");
        assertEquals(color, ((ColorDrawable) actionBar).getColor());
        // For 0xff3f51b5, red 63 + 192 * 0.1 = 82, green 81 + 174 * 0.1 = 98 and blue 181 + 74 *
        // 0.1 = 188, which gives 0xff5262bc.
        assertEquals(colorUtils.lighten(color, 0.1), ((ColorDrawable) activity.findViewById(R.id.tabStrip).getBackground()).getColor());
    }

    @Test
    public void colourChooserOnFirstLaunchAndFromTheMenuRecolours() {
        start(true);
        // On first launch the chooser is already open, and swatch 4 gives 0xff3f51b5.
        pickColour(4);
        assertColour(0xff3f51b5);

        // The menu item reopens the chooser, and swatch 0 then gives 0xfff44336.
        shadowOf(activity).clickMenuItem(R.id.menu_changetheme);
        idle();
        pickColour(0);
        assertColour(0xfff44336);
    }

    @Test
    public void settingsColourPreferenceStoresThePickedColour() {
        // The intent opens Prefs1Fragment directly, with no headers list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragment.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.Prefs1Fragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        SettingsFragment settings = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        // PreferenceFragment is a platform fragment, so it is found through the platform fragment
        // manager.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        fragment.findPreference("color").performClick(fragment.getPreferenceScreen());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Swatch 9 of the colour preference's dialog gives 0xff4caf50.
        find(dialog.getWindow().getDecorView(), GridView.class).performItemClick(null, 9, 9);

        assertEquals(0xff4caf50, prefs().getInt("color", 0));
        // The colour stored by the settings screen is the one common.getActionBarcolor reads back.
        assertEquals(0xff4caf50, common.getActionBarcolor(settings));
    }
}
