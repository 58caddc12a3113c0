package com.briterel.dakahao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单 list row: the first child is the row itself, the children after it (a delete button)
 * wait off its right edge and come into view when the row is swiped left. A row's swipes come from
 * OnSwipeItemTouchListener, added to the RecyclerView that holds the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    private final OverScroller scroller;
    private int menuWidth;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight(), heightMeasureSpec);
        // The row fills the width; the menus are as high as the row.
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    /** True while any of the menu shows. */
    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** True when x (in this row's coordinates) lands on the shown menu. */
    boolean isOnMenu(float x) {
        return isOpen() && x >= getWidth() - getScrollX();
    }

    void dragBy(int dx) {
        scroller.forceFinished(true);
        scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + dx)), 0);
    }

    /**
     * Ends a swipe: a fling opens or closes by its direction, a slow release by whether more than
     * half the menu shows. Returns whether the row ends open.
     */
    boolean settle(float velocityX, float minFlingVelocity) {
        boolean open;
        if (velocityX <= -minFlingVelocity) {
            open = true;
        } else if (velocityX >= minFlingVelocity) {
            open = false;
        } else {
            open = getScrollX() > menuWidth / 2;
        }
        smoothTo(open ? menuWidth : 0);
        return open;
    }

    void close() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /** A row recycled for other data comes back closed. */
    @Override
    protected void onDetachedFromWindow() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView: a horizontal drag moves the row under the
     * finger, one row is open at a time, and touching anywhere else first closes the open row. A tap
     * on an open row's menu goes to the menu's button; a tap on the rest of an open row closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;
        private boolean swallowing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    swallowing = false;
                    downX = lastX = e.getX();
                    downY = e.getY();
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    track(e);
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened.isOpen() && opened != touched) {
                        // This gesture only closes the open row.
                        opened.close();
                        opened = null;
                        swallowing = true;
                        return true;
                    }
                    // On an open row, everything but its menu is handled here, not by the row's views.
                    return touched != null && touched.isOpen() && !touched.isOnMenu(e.getX() - touched.getLeft());
                case MotionEvent.ACTION_MOVE:
                    track(e);
                    return startDragIfHorizontal(rv, e);
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (swallowing) {
                return;
            }
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging || startDragIfHorizontal(rv, e)) {
                        touched.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touched == null) {
                        break;
                    }
                    if (dragging) {
                        velocityTracker.computeCurrentVelocity(1000);
                        opened = touched.settle(velocityTracker.getXVelocity(), minFlingVelocity) ? touched : null;
                    } else {
                        touched.close();
                        opened = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private boolean startDragIfHorizontal(RecyclerView rv, MotionEvent e) {
            if (touched == null || swallowing) {
                return false;
            }
            if (!dragging) {
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = e.getX();
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return dragging;
        }

        private void track(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }
    }
}
