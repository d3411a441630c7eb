/*
 * Draws a line chart from values set through setChartData, which keeps the array given and asks
 * for a redraw. Each onDraw clamps every value to 0..100, spaces the points evenly across the
 * padded area, and builds one path through them. It draws a dot at each point and then the line
 * over them. Null or empty data draws nothing.
 */
package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws values of 0..100 as a line across the view, evenly spaced from left to right; 0 is at the
 * bottom, 100 at the top.
 */
public class LineChartView extends View {
    private float[] chartData;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float pointRadius;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.WHITE);
    }

    /**
     * The values to draw, one point each; the view redraws.
     */
    public void setChartData(float[] data) {
        chartData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartData == null || chartData.length == 0) {
            return;
        }
        // The drawing area is inset by pointRadius on every side, so dots at the edges and at 0 or
        // 100 are not cut off.
        float left = getPaddingLeft() + pointRadius;
        float top = getPaddingTop() + pointRadius;
        float width = getWidth() - getPaddingRight() - pointRadius - left;
        float height = getHeight() - getPaddingBottom() - pointRadius - top;
        // A single value sits in the middle.
        float step = chartData.length > 1 ? width / (chartData.length - 1) : 0;
        // Example: 5 values over a width of 400 gives a step of 100, so x runs left, left+100, and
        // so on up to left+400. With one value, step is 0 and the dot sits at left + width/2.
        float start = chartData.length > 1 ? left : left + width / 2;

        // The path is a field reused on every draw, so it must be reset or it would keep the
        // segments from earlier draws.
        path.reset();
        for (int i = 0; i < chartData.length; i++) {
            // Out-of-range values are pinned to the edges: 150 draws at the top and -5 at the
            // bottom.
            float value = Math.max(0, Math.min(100, chartData[i]));
            float x = start + step * i;
            // y is flipped because screen y grows downward. With a height of 200, the value 25
            // lands at top + 150 and the value 100 at top.
            float y = top + height - value / 100f * height;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, pointRadius, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
