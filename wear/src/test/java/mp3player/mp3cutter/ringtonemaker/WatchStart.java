package mp3player.mp3cutter.ringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The watch app's start (README.md): runs MainActivity under Robolectric, with the stand-in phone
 * playing a song, and prints what the player page shows. Not one of the tests (surefire's default
 * names leave it out); run it with -Dtest=WatchStart.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchStart {
    @Test
    public void start() {
        Phone phone = new Phone(RuntimeEnvironment.getApplication());
        MainActivity activity = MainActivityTest.start(phone).get();
        phone.advance(3000);
        int image = shadowOf(((android.widget.ImageView) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
        System.out.println("Watch player page, 3 s after start, the stand-in phone playing:");
        System.out.println("  title:       " + ((TextView) activity.findViewById(R.id.title)).getText());
        System.out.println("  album:       " + ((TextView) activity.findViewById(R.id.album)).getText());
        System.out.println("  seek bar:    " + ((SeekBar) activity.findViewById(android.R.id.progress)).getProgress() + " / 1000");
        System.out.println("  play button: " + (image == android.R.drawable.ic_media_pause ? "pause (playing)" : "play (paused)"));
        System.out.println("  messages on the link: " + phone.messages);
    }
}
