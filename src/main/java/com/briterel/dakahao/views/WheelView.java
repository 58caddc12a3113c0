package com.briterel.dakahao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: a vertical list that always comes to rest with one item on the middle line, the
 * selected one. offset blank rows above and below let the first and last items reach the middle, so
 * the wheel shows offset * 2 + 1 rows. The index handed to OnWheelViewListener counts those blank
 * rows (the first item is offset); getSeletedIndex and setSeletion count items from 0.
 */
public class WheelView extends ScrollView {

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;
    /** How often a scroll is checked for having stopped, in ms. */
    private static final int STOP_CHECK_DELAY = 50;

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
                return;
            }
            int index = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index + offset, true);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint.setColor(NORMAL_COLOR);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Blank rows above and below the items; set before setItems. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setSingleLine(true);
            tv.setText(item);
            container.addView(tv);
        }
        if (getLayoutParams() != null) {
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
        select(Math.min(selectedIndex, items.size() - offset - 1), false);
    }

    /** Scrolls item position (from 0) to the middle line and selects it. */
    public void setSeletion(int position) {
        final int target = position;
        select(position + offset, false);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, target * itemHeight);
                lastScrollY = getScrollY();
            }
        });
    }

    /** The selected item's position, counted from 0 without the blank rows. */
    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int index, boolean notify) {
        selectedIndex = Math.max(offset, index);
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (notify && onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    /** The two lines that mark the middle row, drawn where the wheel shows them. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
