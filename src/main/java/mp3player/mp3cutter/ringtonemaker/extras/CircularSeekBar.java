package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import mp3player.mp3cutter.ringtonemaker.R;

/**
 * A round seek bar, drawn as a knob: an arc of 270 degrees that opens at the bottom, filled from
 * its lower left end up to the progress (0..100). Touching or dragging on it sets the progress by
 * the angle of the touch; a touch in the gap at the bottom goes to the nearer end.
 */
public class CircularSeekBar extends View {
    /**
     * Gets the progress changes, and the start and end of each touch.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    /**
     * The arc starts at 135 degrees (lower left; angles run clockwise from three o'clock) and ends
     * 270 degrees further, at lower right.
     */
    private static final float startAngle = 135f;
    private static final float sweepAngle = 270f;
    private static final int max = 100;

    private int progress = 0;
    private OnCircularSeekBarChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.GRAY);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.colorAccent));

        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress (kept within 0..100); a change is reported to the listener as not coming
     * from the user.
     */
    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(int value, boolean fromUser) {
        if (value < 0) {
            value = 0;
        } else if (value > max) {
            value = max;
        }
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = thumbRadius + getPaddingLeft();
        float size = Math.min(w, h);
        arcBounds.set(inset, inset, size - inset, size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progressSweep = sweepAngle * progress / max;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint);
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, progressPaint);
        double thumbAngle = Math.toRadians(startAngle + progressSweep);
        float radius = arcBounds.width() / 2;
        canvas.drawCircle((float) (arcBounds.centerX() + radius * Math.cos(thumbAngle)),
                (float) (arcBounds.centerY() + radius * Math.sin(thumbAngle)), thumbRadius, thumbPaint);
    }

    /**
     * The progress for a touch at (x, y): its angle around the centre, measured along the arc.
     */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double along = (angle - startAngle + 720) % 360;
        if (along > sweepAngle) {
            // In the gap at the bottom: the nearer end.
            return along < sweepAngle + (360 - sweepAngle) / 2 ? max : 0;
        }
        return (int) Math.round(along / sweepAngle * max);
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
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
