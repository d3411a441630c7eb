/*
 * Drives the settings activity under Robolectric, showing Prefs1Fragment alone without headers,
 * over the three-song library TestMedia installs. Each test taps a row through click(), which
 * finds the preference's position in the screen's root adapter and then idles the looper and
 * AsyncTasks so dialogs and background work can finish. The test then reads the resulting dialog,
 * the media scanner's saved paths, the shared preferences or the toolbar. The sleep-timer test
 * reaches the playback service through its AIDL binder and moves the main looper's clock forward
 * to see when playback pauses.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import mp3player.mp3cutter.ringtonemaker.utils.common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen as the main menu opens it: licences, library scan, theme colour, the
 * toolbar's up button and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The external Music folder holding the library, where the scan test also adds its own files.
     */
    private File music;
    private SettingsFragment settings;
    /**
     * The only fragment the intent asks for; setUp takes it as the fragment manager's first
     * fragment.
     */
    private SettingsFragment.Prefs1Fragment fragment;

    @Before
    public void setUp() {
        music = TestMedia.library();
        // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS opens this one fragment directly
        // instead of a header list, so the fragment manager holds just it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragment.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.Prefs1Fragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        settings = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        // Lets posted messages and AsyncTasks finish before the fragment is read.
        TestMedia.idle();
        fragment = (SettingsFragment.Prefs1Fragment) settings.getFragmentManager().getFragments().get(0);
    }

    /** Taps the preference's row in the settings list. */
    private void click(String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        Preference preference = fragment.findPreference(key);
        // Items are compared by identity, so a key with no row on the screen makes no click at
        // all.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == preference) {
                // The row's position serves as both the position and the id of the tap.
                screen.onItemClick(null, null, i, i);
            }
        }
        TestMedia.idle();
    }

    private static View dialogView() {
        // The custom view set on the latest AlertDialog: a WebView for the licences, a GridView of
        // swatches for the colour.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
    }

    @Test
    public void licenceOpensTheLicencesPage() {
        click("license");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("file:///android_asset/licenses.html", shadowOf((WebView) dialogView()).getLastLoadedUrl());
    }

    @Test
    public void scanLibraryScansEveryAudioFileOnStorage() throws Exception {
        // Created after setUp's install, so only a new scan can find it; the text file beside it
        // checks that files which are not audio are left out.
        File added = TestMedia.mp3(new File(music, "Gamma/g1.mp3"), "Grape", "Gus", "Gamma", "Pop", 2);
        File notes = new File(music, "Gamma/notes.txt");
        notes.createNewFile();
        click("scanlib");

        // containsAll rather than equality, since the scan may report more paths than these four.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(
                new File(music, "Alpha/a1.mp3").getPath(), new File(music, "Alpha/a2.mp3").getPath(),
                new File(music, "Beta/b1.mp3").getPath(), added.getPath())));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(notes.getPath()));
    }

    @Test
    public void pickedColourRecoloursTheToolbarAndTheActionBars() {
        click("color");
        ((GridView) dialogView()).performItemClick(null, 3, 3);
        TestMedia.idle();

        // 0 is the default when nothing is stored, so a nonzero value shows that the pick was
        // saved.
        int color = PreferenceManager.getDefaultSharedPreferences(settings).getInt("color", 0);
        assertNotEquals(0, color);
        assertEquals(color, ((ColorDrawable) SettingsFragment.toolbar.getBackground()).getColor());
        assertEquals(color, common.getActionBarcolor(settings));
    }

    @Test
    public void toolbarUpClosesTheSettings() {
        ((View) ReflectionHelpers.getField(SettingsFragment.toolbar, "mNavButtonView")).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sleepTimerSetWhilePlayingPausesThePlaybackAfterTheChosenTime() throws Exception {
        // A song of 7 minutes: no new start of it arms the timer before the test ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, "Alpha/a1.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(420000, 0));
        // Calls go through the binder as a client's would, not straight to the service object.
        myaidlservice service = myaidlservice.Stub.asInterface(TestMedia.service().onBind(new Intent()));
        service.open(new long[]{1}, 0);
        service.play();
        // A minute of playback before the timer is set: the pause at about 300 s after arming, not
        // 240 s, shows the timer counts from when it is armed, not from the song's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        // Enable first, then choose the time; the list's first entry stores "5".
        click("timeout_enabled");
        click("time_out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestMedia.idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertTrue(prefs.getBoolean("timeout_enabled", false));
        assertEquals("5", prefs.getString("time_out", null));
        // 290 s after arming is just under the 5 minutes (300 s), so playback still runs; 20 s
        // more passes the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(service.isPlaying());
        // Firing the timer also switches its own setting off.
        assertFalse(prefs.getBoolean("timeout_enabled", true));
    }
}
