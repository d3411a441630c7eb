package mp3player.mp3cutter.ringtonemaker;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Headset and media keys: play/pause, next and previous become Service_mediaplay commands.
 * Holding the play key for a second opens the app with auto shuffle (AutoShuffleHandler).
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * How long the play key must be held before the auto shuffle launch.
     */
    private static final long LONG_PRESS_DELAY = 1000;

    /**
     * Set once the long press has opened the app; cleared when the key goes down again.
     */
    static boolean shuffleSent = false;
    private static boolean down = false;
    private static final AutoShuffleHandler handler = new AutoShuffleHandler();

    static void markShuffleSent() {
        shuffleSent = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        int keycode = event.getKeyCode();
        String command;
        switch (keycode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = Service_mediaplay.TOGGLEPAUSE_ACTION;
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = Service_mediaplay.NEXT_ACTION;
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = Service_mediaplay.PREVIOUS_ACTION;
                break;
            default:
                return;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (down) {
                // The key is being held: each repeat tells how long since it went down.
                if (keycode != KeyEvent.KEYCODE_MEDIA_PAUSE && command.equals(Service_mediaplay.TOGGLEPAUSE_ACTION)
                        && event.getEventTime() - event.getDownTime() > LONG_PRESS_DELAY) {
                    handler.sendMessage(handler.obtainMessage(1, context));
                }
            } else if (event.getRepeatCount() == 0) {
                // Only the first event of a press acts; repeats whose press went elsewhere don't.
                Intent i = new Intent(command);
                i.setComponent(new ComponentName(context, Service_mediaplay.class));
                context.startService(i);
                shuffleSent = false;
                down = true;
            }
        } else {
            handler.removeMessages(1);
            down = false;
        }
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
