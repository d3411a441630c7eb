package mp3player.mp3cutter.ringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The phone tests' media: mp3 files, the media store stand-in filled from them, the playback
 * service bound as the host binds it, and idling.
 */
public class TestMedia {
    private static final Logger tagLog = Logger.getLogger("org.jaudiotagger");

    /**
     * A valid mp3: an ID3v2.3 tag with the non-null fields, then silent MPEG-1 layer III frames at
     * 128 kbit/s, 44.1 kHz (the fewest frames of 1152 samples that last the seconds); the player knows its length.
     */
    public static File mp3(File file, String title, String artist, String album, String genre, int seconds) {
        try {
            ByteArrayOutputStream tag = new ByteArrayOutputStream();
            DataOutputStream frames = new DataOutputStream(tag);
            String[] ids = {"TIT2", "TPE1", "TALB", "TCON"};
            String[] values = {title, artist, album, genre};
            for (int i = 0; i < ids.length; i++) {
                if (values[i] != null) {
                    byte[] text = values[i].getBytes(StandardCharsets.UTF_16);
                    frames.writeBytes(ids[i]);
                    frames.writeInt(text.length + 1);
                    frames.writeShort(0);
                    frames.write(1);
                    frames.write(text);
                }
            }
            file.getParentFile().mkdirs();
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            out.writeBytes("ID3");
            out.write(new byte[]{3, 0, 0});
            for (int shift = 21; shift >= 0; shift -= 7) {
                out.write(tag.size() >> shift & 0x7f);
            }
            tag.writeTo(out);
            int count = (int) Math.ceil(seconds * 44100 / 1152.0);
            int rest = 0;
            for (int i = 0; i < count; i++) {
                // 144 * 128000 / 44100 = 417.96 bytes: a frame is padded whenever the remainders add up to one.
                rest += 144 * 128000 % 44100;
                boolean padded = rest >= 44100;
                rest -= padded ? 44100 : 0;
                byte[] frame = new byte[padded ? 418 : 417];
                frame[0] = (byte) 0xff;
                frame[1] = (byte) 0xfb;
                frame[2] = (byte) (padded ? 0x92 : 0x90);
                frame[3] = (byte) 0xc4;
                out.write(frame);
            }
            out.close();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo((int) Math.round(count * 1152000.0 / 44100), 0));
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers the media store stand-in (once per test) and adds the audio files under dir. */
    public static File install(File dir) {
        tagLog.setLevel(Level.OFF);
        // Replaces Robolectric's own small FakeMediaProvider, once per test.
        if (!(ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) instanceof MediaProvider)) {
            Robolectric.setupContentProvider(MediaProvider.class, "media");
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), dir);
        return dir;
    }

    /** Three songs on two albums by two artists in two genres, under the external Music folder. */
    public static File library() {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        mp3(new File(music, "Alpha/a1.mp3"), "Apple", "Ann", "Alpha", "Rock", 3);
        mp3(new File(music, "Alpha/a2.mp3"), "Avocado", "Ann", "Alpha", "Rock", 4);
        mp3(new File(music, "Beta/b1.mp3"), "Banana", "Bob", "Beta", "Jazz", 5);
        return install(music);
    }

    /** Creates Service_mediaplay; bindService() of it then delivers its binder, as on the host. */
    public static Service_mediaplay service() {
        Application app = RuntimeEnvironment.getApplication();
        Service_mediaplay service = Robolectric.buildService(Service_mediaplay.class).create().get();
        ComponentName name = new ComponentName(app, Service_mediaplay.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent().setComponent(name)));
        return service;
    }

    /** Runs the main looper and waits for the AsyncTasks, until neither has work left. */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000; i++) {
            main.idle();
            // A task only just handed on is not counted as active yet: wait for the serial queue.
            FutureTask<Object> barrier = new FutureTask<Object>(new Runnable() {
                public void run() {
                }
            }, null);
            AsyncTask.SERIAL_EXECUTOR.execute(barrier);
            try {
                barrier.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (main.isIdle()) {
                return;
            }
        }
    }
}
