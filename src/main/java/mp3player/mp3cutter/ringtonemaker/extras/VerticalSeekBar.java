package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bar is laid out and drawn turned a quarter to the left, so 0 is
 * at the bottom and the maximum at the top, and touches are mapped along the height.
 */
public class VerticalSeekBar extends SeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    /**
     * The bar lays itself out as if horizontal, in the turned size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                setProgressAt(event.getY());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The top of the bar is the maximum, the bottom 0.
     */
    private void setProgressAt(float y) {
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        setProgress(getMax() - (int) (getMax() * y / height));
        // The thumb's place is worked out in the turned size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
