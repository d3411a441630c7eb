/*
 * Lays each kept fragment's view out at its column and row times the group's size and scrolls the
 * whole group so the current cell fills it, with populate() keeping only the current row's pages
 * within the offscreen count. The wearable library's GridViewPager can settle on a page with an
 * animated scroll. This stub instead jumps straight there with scrollTo when a swipe ends or is
 * cancelled.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch UI library's android.support.wearable.view (not served by the registries here).
 * Shows one page of a grid at a time, filling the view; a swipe sideways goes to the next or
 * previous column, a swipe up or down to the next or previous row. The pages within the offscreen
 * page count of the current column (same row) are kept; a DotsPageIndicator set on it follows.
 */
public class GridViewPager extends ViewGroup {
    private static final class Page {
        final int row;
        final int column;
        final Fragment fragment;

        Page(int row, int column, Fragment fragment) {
            this.row = row;
            this.column = column;
            this.fragment = fragment;
        }
    }

    FragmentGridPagerAdapter adapter;
    int currentRow;
    int currentColumn;
    DotsPageIndicator indicator;
    private int offscreenPageCount = 1;
    private final List<Page> pages = new ArrayList<Page>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOffscreenPageCount(int limit) {
        offscreenPageCount = limit;
        populate();
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        populate();
        notifyIndicator();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.row != currentRow || Math.abs(page.column - currentColumn) > offscreenPageCount) {
                adapter.destroyItem(page.fragment);
                pages.remove(i);
            }
        }
        int columns = adapter.getColumnCount(currentRow);
        for (int column = Math.max(0, currentColumn - offscreenPageCount);
                column <= Math.min(columns - 1, currentColumn + offscreenPageCount); column++) {
            if (findPage(currentRow, column) == null) {
                pages.add(new Page(currentRow, column, adapter.instantiateItem(this, currentRow, column)));
            }
        }
    }

    private Page findPage(int row, int column) {
        for (Page page : pages) {
            if (page.row == row && page.column == column) {
                return page;
            }
        }
        return null;
    }

    private void moveTo(int row, int column) {
        currentRow = Math.max(0, Math.min(adapter.getRowCount() - 1, row));
        currentColumn = Math.max(0, Math.min(adapter.getColumnCount(currentRow) - 1, column));
        populate();
        scrollToCurrent();
        notifyIndicator();
    }

    private void scrollToCurrent() {
        scrollTo(currentColumn * getWidth(), currentRow * getHeight());
    }

    private void notifyIndicator() {
        if (indicator != null) {
            indicator.requestLayout();
            indicator.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (Page page : pages) {
            View view = page.fragment.getView();
            if (view != null && view.getParent() == this) {
                view.layout(page.column * width, page.row * height, (page.column + 1) * width, (page.row + 1) * height);
            }
        }
        scrollToCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Twice the slop: a child that drags (a seek bar) claims the move first and keeps it.
            dragging = Math.abs(ev.getX() - downX) > 2 * touchSlop || Math.abs(ev.getY() - downY) > 2 * touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean sideways = Math.abs(dx) >= Math.abs(dy);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The page follows the finger along the swipe's axis.
                if (sideways) {
                    scrollTo((int) (currentColumn * getWidth() - dx), currentRow * getHeight());
                } else {
                    scrollTo(currentColumn * getWidth(), (int) (currentRow * getHeight() - dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A swipe over a third of the page turns it; a shorter one springs back.
                if (sideways && Math.abs(dx) > getWidth() / 3f) {
                    moveTo(currentRow, currentColumn + (dx < 0 ? 1 : -1));
                } else if (!sideways && Math.abs(dy) > getHeight() / 3f) {
                    moveTo(currentRow + (dy < 0 ? 1 : -1), 0);
                } else {
                    scrollToCurrent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToCurrent();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
