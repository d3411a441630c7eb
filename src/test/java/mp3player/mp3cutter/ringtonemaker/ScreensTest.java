/*
 * Covers screens reached from the main activity or through an intent: the queue and playlist track
 * lists in ActivityTrack, the player's options dialog for tag editing and album art, the open-with
 * preview in Activity_openwith, and the DeleteItems confirmation. setUp gives each test a fresh
 * library and service, clears the static service reference, and sets the colorselectfirst
 * preference. The helpers start activities through Robolectric, open the sliding panel through its
 * listener dispatch, and read titles straight from the track cursor. Outcomes are checked on the
 * service queue, on the store through MusicUtilities, on the files through jaudiotagger, and in
 * toasts.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The track list (queue and playlist), the player's options dialog, the open-with preview and the
 * delete screen, reached as the app reaches them. Library: 1 Apple (Alpha/a1), 2 Avocado
 * (Alpha/a2), 3 Banana (Beta/b1).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The folder TestMedia.library() filled; every expected song and image path is built under it.
     */
    private File music;

    @Before
    public void setUp() {
        music = TestMedia.library();
        TestMedia.service();
        // A service bound in an earlier test is gone; the screens bind the new one.
        MusicUtilities.sService = null;
        // commit() writes synchronously, so the flag is in place before any activity below is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("colorselectfirst", true).commit();
    }

    private static void idle() {
        // The second TestMedia.idle picks up work that the 100 ms main-looper advance posted.
        TestMedia.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestMedia.idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Activity_main startMain(long... queue) {
        // Idling after setup lets the tabs and the service binding settle before playAll needs the
        // service.
        Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
        idle();
        // With no ids nothing is queued. Otherwise playAll queues the ids in the order given and
        // starts at index 0, so 3, 1, 2 plays Banana first.
        if (queue.length > 0) {
            MusicUtilities.playAll(main, queue, 0);
            idle();
        }
        return main;
    }

    /** The player panel opens as when the user drags it up. */
    private static void expandPanel(Activity_main main) {
        // dispatchOnPanelExpanded is not public, so it is called by name with the panel as its
        // View argument; its listeners then react as if the user had dragged the panel open.
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout);
        ReflectionHelpers.callInstanceMethod(panel, "dispatchOnPanelExpanded",
                ClassParameter.from(View.class, panel));
    }

    private static ActivityTrack startTrack(Intent intent) {
        // The intent comes from another activity's started-activity record, so its extras reach
        // ActivityTrack exactly as the app sent them.
        ActivityTrack track = Robolectric.buildActivity(ActivityTrack.class, intent).setup().get();
        idle();
        return track;
    }

    private static List<String> titles(ActivityTrack track) {
        List<String> titles = new ArrayList<String>();
        // Reading trackCursor directly gives the list's data order, independent of which rows the
        // ListView has laid out.
        Cursor c = track.trackCursor;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            titles.add(c.getString(c.getColumnIndex("title")));
        }
        return titles;
    }

    private static void tapRow(ActivityTrack track, int row) {
        ((ListView) track.findViewById(R.id.track_list)).performItemClick(null, row, row);
        idle();
    }

    @Test
    public void queueButtonListsTheQueueInOrderAndATapJumpsThere() throws Exception {
        // The queue 3, 1, 2 is not in title order, so the track list has to show the queue's own
        // order.
        Activity_main main = startMain(3, 1, 2);
        expandPanel(main);
        // The queue button sits on the expanded panel; the ActivityTrack it starts is taken from
        // the shadow's record.
        main.findViewById(R.id.collapse_queue_list).performClick();
        ActivityTrack track = startTrack(shadowOf(main).getNextStartedActivity());

        assertEquals(Arrays.asList("Banana", "Apple", "Avocado"), titles(track));
        tapRow(track, 2);
        // Tapping row 2 keeps the queue unchanged and only moves to position 2, which holds song
        // id 2.
        assertArrayEquals(new long[]{3, 1, 2}, MusicUtilities.sService.getQueue());
        assertEquals(2, MusicUtilities.sService.getQueuePosition());
        assertEquals(2, MusicUtilities.sService.getAudioId());
    }

    @Test
    public void modifyPlaylistListsItsSongsAndATapPlaysThemFromThere() throws Exception {
        // Mix holds 3 and then 1, so its list must show that order (Banana, Apple) rather than
        // title order.
        long mix = PlaylistUtil.createPlaylist(RuntimeEnvironment.getApplication().getContentResolver(), "Mix");
        PlaylistUtil.addToPlaylist(RuntimeEnvironment.getApplication(), new long[]{3, 1}, mix);
        Activity_main main = startMain();
        // The playlists tab, tapped in the tab strip straight from the first tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabStrip)).getChildAt(0);
        tabs.getChildAt(5).performClick();
        idle();
        ListView playlists = ((ListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":5")).getListView();
        // A long press on row 0 (Mix) and option 4 start an edit intent, and resolveActivity
        // checks that the manifest routes it to ActivityTrack.
        playlists.getOnItemLongClickListener().onItemLongClick(playlists, null, 0, 0);
        latestDialog().getListView().performItemClick(null, 4, 4);
        Intent edit = shadowOf(main).getNextStartedActivity();

        assertEquals(ActivityTrack.class.getName(),
                main.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        ActivityTrack track = startTrack(edit);
        assertEquals(Arrays.asList("Banana", "Apple"), titles(track));
        tapRow(track, 1);
        // Tapping row 1 (Apple) makes the playlist's songs the queue and plays song 1.
        assertArrayEquals(new long[]{3, 1}, MusicUtilities.sService.getQueue());
        assertEquals(1, MusicUtilities.sService.getAudioId());

        // The last playlist gone from the store, the tab shown again lists no row.
        main.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, mix), null, null);
        // Visiting tab 4 and then tab 5 again shows the playlists tab anew; with Mix deleted from
        // the store, its list must lay out no row.
        tabs.getChildAt(4).performClick();
        idle();
        tabs.getChildAt(5).performClick();
        idle();
        assertEquals(0, playlists.getChildCount());
    }

    /** Opens the player's options dialog and picks an item. */
    private static void playerOption(Activity_main main, int item) {
        expandPanel(main);
        // In the tests below, item 3 opens the tag editor and item 4 starts an image pick.
        main.findViewById(R.id.expand_queue_list).performClick();
        latestDialog().getListView().performItemClick(null, item, item);
        idle();
    }

    private static void saveTags(String title, String artist, String album, String track, String year) {
        // The tag editor is the latest dialog. All five fields are filled before the positive
        // button saves, so an empty one can be tested on its own.
        AlertDialog editor = latestDialog();
        ((EditText) editor.findViewById(R.id.stTrack)).setText(title);
        ((EditText) editor.findViewById(R.id.stArtist)).setText(artist);
        ((EditText) editor.findViewById(R.id.stAlbum)).setText(album);
        ((EditText) editor.findViewById(R.id.stTractNo)).setText(track);
        ((EditText) editor.findViewById(R.id.stYear)).setText(year);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editTagsWritesTheFileAndTheStoreAndRefusesEmptyFields() throws Exception {
        // Only Apple is queued, so the edits target Alpha/a1.mp3 and store row 1.
        Activity_main main = startMain(1);
        File song = new File(music, "Alpha/a1.mp3");
        playerOption(main, 3);
        saveTags("Apricot", "Ada", "Gamma", "7", "2001");

        // The tags are read back from the file through jaudiotagger, separately from the store row
        // checked next.
        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("Apricot", tag.getFirst(FieldKey.TITLE));
        assertEquals("Ada", tag.getFirst(FieldKey.ARTIST));
        assertEquals("Gamma", tag.getFirst(FieldKey.ALBUM));
        assertEquals("7", tag.getFirst(FieldKey.TRACK));
        assertEquals("2001", tag.getFirst(FieldKey.YEAR));
        // The store row for id 1 must carry the same five values as the file.
        Cursor row = MusicUtilities.getSongDetailsFrmId(main, 1);
        row.moveToFirst();
        for (String[] pair : new String[][]{{"title", "Apricot"}, {"artist", "Ada"}, {"album", "Gamma"},
                {"track", "7"}, {"year", "2001"}}) {
            assertEquals(pair[1], row.getString(row.getColumnIndex(pair[0])));
        }

        playerOption(main, 3);
        // An empty album is refused: the emptytxtnotsave toast appears and the file still has the
        // title Apricot.
        saveTags("Apple", "Ann", "", "1", "1999");
        assertEquals(main.getString(R.string.emptytxtnotsave), ShadowToast.getTextOfLatestToast());
        assertEquals("Apricot", AudioFileIO.read(song).getTag().getFirst(FieldKey.TITLE));

        // A file that can't be read as audio: the user is told that the tags were not written.
        Files.write(song.toPath(), "no audio".getBytes());
        playerOption(main, 3);
        saveTags("Apple", "Ann", "Alpha", "1", "1999");
        assertEquals(main.getString(R.string.metaerrors), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeAlbumArtStoresThePickedImageInTheFile() throws Exception {
        Activity_main main = startMain(1);
        playerOption(main, 4);
        // Option 4 starts an ACTION_PICK for a result; the shadow records it so the test can
        // answer it below.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // These exact bytes must come back unchanged as the file's first artwork.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1};
        File image = new File(music, "cover.png");
        Files.write(image.toPath(), png);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image.getPath());
        // The image is registered in the images store with its path in DATA, so the returned
        // content URI leads back to the file.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Delivers RESULT_OK with the picked URI to the activity, as a picker would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        Tag tag = AudioFileIO.read(new File(music, "Alpha/a1.mp3")).getTag();
        assertArrayEquals(png, tag.getFirstArtwork().getBinaryData());
        // The noArt toast would mean no art was stored; any other toast, or none, passes.
        assertNotEquals(main.getString(R.string.noArt), ShadowToast.getTextOfLatestToast());
    }

    private static Activity_openwith open(Uri uri) {
        // ACTION_VIEW with an audio/mpeg type is how another app hands over a file to this
        // preview.
        Activity_openwith preview = Robolectric.buildActivity(Activity_openwith.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg")).setup().get();
        idle();
        return preview;
    }

    @Test
    public void openingAFileShowsItsNameAndPlaysItWithSeekBarAndPlayPause() {
        // The file URI points at a2.mp3; the preview must still find its store row (id 2) and the
        // title Avocado.
        Activity_openwith preview = open(Uri.fromFile(new File(music, "Alpha/a2.mp3")));
        SeekBar bar = (SeekBar) preview.findViewById(R.id.openwith_seekbar);

        assertEquals("Avocado", preview.nameView.getText().toString());
        assertEquals(2, preview.songId);
        assertTrue(preview.player.isPlaying());
        // The bar's maximum equals the player's duration, so bar progress is in milliseconds.
        assertEquals(preview.player.getDuration(), bar.getMax());
        // After one second of looper time the bar must show at least 800 ms, which leaves room for
        // the update interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(bar.getProgress() >= 800);

        // A change made by the user (fromUser true) to 3000 must seek the player at least that
        // far.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3000, true);
        idle();
        assertTrue(preview.player.getCurrentPosition() >= 3000);

        View playPause = preview.findViewById(R.id.openwith_playpause);
        playPause.performClick();
        assertFalse(preview.player.isPlaying());
        playPause.performClick();
        assertTrue(preview.player.isPlaying());
    }

    @Test
    public void theOpenWithButtonsPlayCutDeleteShareOrClose() throws Exception {
        // ShadowMediaPlayer can only prepare data sources it has info for, so this content URI is
        // registered with a 5000 ms duration and no preparation delay.
        Uri uri = Uri.parse("content://media/external/audio/media/3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity_openwith preview = open(uri);
        String path = new File(music, "Beta/b1.mp3").getAbsolutePath();
        assertEquals("Banana", preview.nameView.getText().toString());

        // Edit starts AudioEditor with the file path in the "url" extra.
        preview.findViewById(R.id.openwith_edit).performClick();
        Intent cut = shadowOf(preview).getNextStartedActivity();
        assertEquals(AudioEditor.class.getName(), cut.getComponent().getClassName());
        assertEquals(path, cut.getStringExtra("url"));

        // Delete starts DeleteItems with the id array and a description that ends with the title.
        preview.findViewById(R.id.openwith_delete).performClick();
        Intent delete = shadowOf(preview).getNextStartedActivity();
        assertEquals(DeleteItems.class.getName(), delete.getComponent().getClassName());
        assertArrayEquals(new long[]{3}, delete.getLongArrayExtra("items"));
        assertTrue(delete.getStringExtra("description").endsWith("Banana"));

        preview.findViewById(R.id.openwith_share).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(path, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // Play hands id 3 to the service, releases the preview's own player (the field becomes
        // null), opens Activity_main and finishes the preview.
        preview.findViewById(R.id.openwith_play).performClick();
        idle();
        assertArrayEquals(new long[]{3}, MusicUtilities.sService.getQueue());
        assertTrue(MusicUtilities.sService.isPlaying());
        assertNull(preview.player);
        assertEquals(Activity_main.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        // A fresh preview checks that cancel finishes it.
        Activity_openwith again = open(uri);
        again.findViewById(R.id.openwith_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    private static DeleteItems deleteScreen() {
        // The two extras DeleteItems reads: the question it shows and the ids to delete.
        Intent intent = new Intent().putExtra("description", "Delete Banana?").putExtra("items", new long[]{3});
        return Robolectric.buildActivity(DeleteItems.class, intent).setup().get();
    }

    @Test
    public void deleteItemsShowsTheQuestionAndDeletesOnlyOnConfirm() {
        File song = new File(music, "Beta/b1.mp3");
        DeleteItems screen = deleteScreen();
        assertEquals("Delete Banana?",
                ((TextView) screen.findViewById(R.id.delete_description)).getText().toString());
        // Cancel finishes the screen but leaves both the file and the store path for id 3 in
        // place.
        screen.findViewById(R.id.delete_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(song.exists());
        assertEquals(song.getAbsolutePath(), path(3));

        screen = deleteScreen();
        // Confirm removes both the file and the store row, so path(3) becomes null.
        screen.findViewById(R.id.delete_confirm).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertFalse(song.exists());
        assertNull(path(3));
    }

    private static String path(long id) {
        // Null means the store has no row for the id.
        return MusicUtilities.getPathById(RuntimeEnvironment.getApplication(), id);
    }
}
