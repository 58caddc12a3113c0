package com.briterel.dakahao.extra.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briterel.dakahao.R;
import com.briterel.dakahao.views.IndicatorView;

import java.util.List;

/**
 * 轮播图: puts a looping pager adapter (one that counts Integer.MAX_VALUE pages for its items) into
 * the layout given (a ViewPager banner_viewpager over an IndicatorView banner_indicator). The pages
 * turn by themselves every INTERVAL ms while the banner is on screen, and wait while a finger is on
 * them; the dots show which item is in view.
 */
public class BannerView<T> {

    private static final long INTERVAL = 3000;

    private final View bannerView;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context, final List<T> data, PagerAdapter adapter, int layoutId) {
        bannerView = LayoutInflater.from(context).inflate(layoutId, null);
        viewPager = bannerView.findViewById(R.id.banner_viewpager);
        final IndicatorView indicator = bannerView.findViewById(R.id.banner_indicator);
        final int size = data == null ? 0 : data.size();
        viewPager.setAdapter(adapter);
        indicator.setIndicatorCount(size > 1 ? size : 0);
        if (size == 0) {
            return;
        }
        // Starts in the middle, on a page showing the first item, so both directions have room.
        int middle = Integer.MAX_VALUE / 2;
        viewPager.setCurrentItem(middle - middle % size, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentIndicator(position % size);
            }
        });
        if (size < 2) {
            return;
        }
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    stop();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    start();
                }
                return false;
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });
    }

    /** The banner, to be added to the screen. */
    public View getBannerView() {
        return bannerView;
    }

    private void start() {
        if (!running) {
            running = true;
            handler.postDelayed(turn, INTERVAL);
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(turn);
    }
}
