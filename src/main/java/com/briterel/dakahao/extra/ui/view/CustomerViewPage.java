package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not take swipes: its page's own picture pager gets every horizontal drag,
 * and the page changes only through setCurrentItem.
 */
public class CustomerViewPage extends ViewPager {

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
