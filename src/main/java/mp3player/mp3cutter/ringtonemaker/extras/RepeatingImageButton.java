package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * An ImageButton that, while held after a long press, calls its RepeatListener every interval
 * milliseconds (repeatcount 0, 1, 2 ...), and once more with repeatcount -1 when released. A plain
 * tap stays a click.
 */
public class RepeatingImageButton extends ImageButton {
    private long startTime;
    private int repeatCount;
    private RepeatListener listener;
    private long interval;
    private final Runnable repeater = new Repeater(this);

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    public interface RepeatListener {
        /**
         * duration: milliseconds since the repeating began; repeatcount: 0 for the first call,
         * -1 for the call on release.
         */
        void onRepeat(View v, long duration, int repeatcount);
    }

    public void setRepeatListener(RepeatListener l, long interval) {
        this.listener = l;
        this.interval = interval;
    }

    @Override
    public boolean performLongClick() {
        startTime = SystemClock.uptimeMillis();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeater);
            if (startTime != 0) {
                // A long press ended: the last call. No click follows, as the long press was
                // taken.
                doRepeat(true);
                startTime = 0;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            removeCallbacks(repeater);
            if (startTime != 0) {
                doRepeat(true);
                startTime = 0;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    void doRepeat(boolean last) {
        long now = SystemClock.uptimeMillis();
        listener.onRepeat(this, now - startTime, last ? -1 : repeatCount++);
    }

    private static final class Repeater implements Runnable {
        final RepeatingImageButton button;

        Repeater(RepeatingImageButton button) {
            this.button = button;
        }

        @Override
        public void run() {
            button.doRepeat(false);
            if (button.isPressed()) {
                button.postDelayed(this, button.interval);
            }
        }
    }
}
