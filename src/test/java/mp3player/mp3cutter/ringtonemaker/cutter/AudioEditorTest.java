/*
 * Builds MP3 files byte by byte (an ID3v2 tag, then frames with one header whose bodies hold the
 * frame's index) in external storage. It drives the editor screen under Robolectric by filling its
 * start, end and name fields and clicking save. It then checks the ringtones folder, the screen's
 * list, the media store and the system ringtone setting, and checks that each refusal shows a
 * toast with no file and no ringtone row. The last two tests call Mp3Frames directly for header
 * arithmetic and tag skipping.
 */
package mp3player.mp3cutter.ringtonemaker.cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {
    // MPEG-1 layer III, 128 kbit/s, 32 kHz, no padding: 144 * 128000 / 32000 = 576 bytes, 36 ms.
    static final int HEADER = 0xFFFB9800;
    // An ID3v2.3 tag with a ten-byte body.
    static final byte[] TAG = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    File dir;
    File ringtones;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        TestMedia.install(dir);
        // Not created here: the folder appears only once a save writes into it, which
        // assertRefused allows for.
        ringtones = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    }

    /** The tag, then frames of the header whose bodies are filled with the frame's index. */
    static byte[] song(byte[] tag, int header, int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag, 0, tag.length);
        // 576 for HEADER; every frame has this length, so frame n starts at tag.length + n *
        // length.
        int length = Mp3Frames.frameLength(header);
        for (int i = 0; i < count; i++) {
            byte[] frame = new byte[length];
            // The fill value is the index cast to a byte, so indexes past 255 repeat; the 100
            // frames used here stay distinct.
            Arrays.fill(frame, (byte) i);
            for (int b = 0; b < 4; b++) {
                // Writes the header big-endian over the first four bytes: for HEADER, b = 0 gives
                // 0xFF and b = 3 gives 0x00.
                frame[b] = (byte) (header >>> (24 - 8 * b));
            }
            out.write(frame, 0, length);
        }
        return out.toByteArray();
    }

    static File write(File file, byte[] bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    AudioEditor save(File song, String start, String end, String name) {
        AudioEditor editor = Robolectric.buildActivity(AudioEditor.class,
                new Intent().putExtra("url", song.getPath())).setup().get();
        ((EditText) editor.findViewById(R.id.editor_start)).setText(start);
        ((EditText) editor.findViewById(R.id.editor_end)).setText(end);
        ((EditText) editor.findViewById(R.id.editor_name)).setText(name);
        editor.findViewById(R.id.editor_save).performClick();
        // Runs what the click posted to the main thread, such as the toast and the dialog, before
        // the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    Cursor ringtoneRows(AudioEditor editor) {
        return editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data"}, "is_ringtone=1", null, null);
    }

    @Test
    public void savesTheFramesOfTheSpanAsARingtone() throws Exception {
        byte[] bytes = song(TAG, HEADER, 100);
        AudioEditor editor = save(write(new File(dir, "song.mp3"), bytes), "1", "2", "ring");

        // Frames start every 36 ms: those starting in [1 s, 2 s) are 28 (1.008 s) to 55 (1.980 s).
        File out = new File(ringtones, "ring.mp3");
        // Bytes 20 + 28 * 576 = 16148 up to 20 + 56 * 576 = 32276: the 28 whole frames, headers
        // included, with no tag in front.
        assertArrayEquals(Arrays.copyOfRange(bytes, TAG.length + 28 * 576, TAG.length + 56 * 576),
                Files.readAllBytes(out.toPath()));
        assertEquals("ring.mp3", ((ListView) editor.findViewById(R.id.editor_trimmed_list)).getAdapter().getItem(0));
        Cursor rows = ringtoneRows(editor);
        // One row for the saved file: the save registered it in the store with the ringtone flag.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(out.getPath(), rows.getString(1));
        long id = rows.getLong(0);
        rows.close();

        // The dialog that offers it as the ringtone: its positive button sets it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString(),
                Settings.System.getString(editor.getContentResolver(), "ringtone"));
    }

    void assertRefused(File song, String start, String end, String name, int message) {
        AudioEditor editor = save(song, start, end, name);
        // Each refusal is told apart by its own message string, compared as toast text.
        assertEquals(editor.getString(message), ShadowToast.getTextOfLatestToast());
        // Also counts files left by an earlier case, so a refusal that wrote anything fails here
        // and in every later case.
        assertEquals(0, ringtones.exists() ? ringtones.list().length : 0);
        Cursor rows = ringtoneRows(editor);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void eachErrorWritesNothing() throws Exception {
        File song = write(new File(dir, "song.mp3"), song(TAG, HEADER, 100));
        assertRefused(song, "2", "1", "ring", R.string.cutter_end_not_after_start);
        // 100 frames of 36 ms: the song is 3.6 s long.
        assertRefused(song, "1", "4", "ring", R.string.cutter_end_past_length);
        assertRefused(song, "1", "2", " ", R.string.cutter_empty_name);
        assertRefused(write(new File(dir, "text.mp3"), "no frames here".getBytes()), "0", "1", "ring",
                R.string.cutter_not_mp3);
        // A file that does not exist gets the same message as one with no frames.
        assertRefused(new File(dir, "missing.mp3"), "0", "1", "ring", R.string.cutter_not_mp3);
    }

    @Test
    public void layerThreeFrameLengths() {
        // MPEG-1: 144 * 128000 / 44100 = 417, one more with the padding bit.
        assertEquals(417, Mp3Frames.frameLength(0xFFFB9000));
        assertEquals(418, Mp3Frames.frameLength(0xFFFB9200));
        // An MPEG-1 layer III frame holds 1152 samples; at HEADER's 32 kHz that is the 36 ms the
        // other tests count on.
        assertEquals(1152, Mp3Frames.samplesPerFrame(0xFFFB9000));
        // MPEG-2, 64 kbit/s, 22.05 kHz: 72 * 64000 / 22050 = 208, padded 209; 576 samples.
        assertEquals(208, Mp3Frames.frameLength(0xFFF38000));
        assertEquals(209, Mp3Frames.frameLength(0xFFF38200));
        assertEquals(576, Mp3Frames.samplesPerFrame(0xFFF38000));
        // MPEG-2.5, 8 kbit/s, 8 kHz: 72 * 8000 / 8000 = 72.
        assertEquals(72, Mp3Frames.frameLength(0xFFE31800));
        assertEquals(8000, Mp3Frames.sampleRate(0xFFE31800));
        // Layer II, bitrate index 15, free format, sample-rate index 3, reserved version, no sync.
        for (int header : new int[]{0xFFFD9000, 0xFFFBF000, 0xFFFB0000, 0xFFFB9C00, 0xFFEB9000, 0x7FFB9000}) {
            assertEquals(-1, Mp3Frames.frameLength(header));
        }
    }

    @Test
    public void id3v2TagIsSkipped() throws Exception {
        // Size 0x101 in syncsafe bytes (2 << 7 | 1 = 257) plus the footer (flag 0x10): 10 + 257 + 10.
        byte[] tag = new byte[277];
        // Flags byte 0x10 announces a ten-byte footer after the body, so the whole tag is 277
        // bytes.
        System.arraycopy(new byte[]{'I', 'D', '3', 4, 0, 0x10, 0, 0, 2, 1}, 0, tag, 0, 10);
        // A frame header inside the tag is no frame.
        System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x98, 0}, 0, tag, 100, 4);
        // The same header without the footer flag measures 10 + 257 = 267.
        assertEquals(267, Mp3Frames.id3v2Size(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 2, 1}));

        Mp3Frames frames = Mp3Frames.read(write(new File(dir, "tagged.mp3"), song(tag, HEADER, 3)));
        assertEquals(3, frames.frames.size());
        // The first frame's offset is 277, just past the footer, so the fake header at byte 100
        // was skipped along with the tag.
        assertEquals(277, frames.frames.get(0)[0]);
        // Three frames of 36 ms make 108 ms, counted in microseconds.
        assertEquals(108000, frames.lengthUs);
    }
}
