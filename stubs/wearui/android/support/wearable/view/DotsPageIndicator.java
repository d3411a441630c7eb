package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the watch UI library's android.support.wearable.view (not served by the registries here).
 * A row of dots, one per column of the pager's current row; the current page's dot is white and
 * larger, the others grey. It follows the pager it is set on.
 */
public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float selectedRadius;
    private int dotSpacing;
    private GridViewPager pager;

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        selectedRadius = 3 * density;
        dotSpacing = (int) (12 * density);
    }

    /** The distance between the centres of two dots. */
    public void setDotSpacing(int spacing) {
        dotSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.indicator = this;
        requestLayout();
        invalidate();
    }

    private int dotCount() {
        return pager == null || pager.adapter == null ? 0 : pager.adapter.getColumnCount(pager.currentRow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dotCount();
        int width = count == 0 ? 0 : (int) Math.ceil((count - 1) * dotSpacing + 2 * selectedRadius);
        int height = (int) Math.ceil(2 * selectedRadius);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = dotCount();
        float width = count == 0 ? 0 : (count - 1) * dotSpacing + 2 * selectedRadius;
        float x = (getWidth() - width) / 2 + selectedRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean current = i == pager.currentColumn;
            paint.setColor(current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * dotSpacing, y, current ? selectedRadius : radius, paint);
        }
    }
}
