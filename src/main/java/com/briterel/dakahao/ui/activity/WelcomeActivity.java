/*
 * Shows a first-run guide as a swipeable set of full-screen pages: three images from pics, then a
 * final page with a start button. Tapping the button stores the "first" flag and opens
 * MainActivity.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.util.LinkedList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    int beforePos;
    //定义ViewPager对象
    private ViewPager viewPager;
    /**
     * Drives the first three pages in order; the fourth page comes from its own layout, not from
     * this array.
     */
    private int[] pics = {R.mipmap.welcome1, R.mipmap.welcome2, R.mipmap.welcome3};
    private List<View> pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        /** 只在android5.0 及以上系统生效，status bar黑色 */
        if (Build.VERSION.SDK_INT >= 21) {
            /** 内容延伸到status bar和导航栏之下 */
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            /** 改变status bar 颜色为黑色 */
            getWindow().setStatusBarColor(Color.BLACK);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_id);
        aboutViewPager();
    }

    private void aboutViewPager() {
        pageViews = new LinkedList<>();
        // Pages must be built before the adapter is set, because getCount reads pageViews.size().
        fillDataSource();
        /*实例化PagerAdapter*/
        MyPageAdapter pageAdapter = new MyPageAdapter();
        /*通过 ViewPager.setAdapter方法完成适配器的装配*/
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    /*最后一个引导页需要有一个可触发的启动动作*/
    private void fillDataSource() {
        for (int i = 0; i < pics.length; i++) {
            addViewToDS(i);
        }
        // 5 is a marker for the closing page rather than an index, so the guide has four pages in
        // total.
        addViewToDS(5);
    }

    private void addViewToDS(int position) {
        // Any value other than 5 indexes pics, so callers may only pass 0 to pics.length - 1.
        if (position != 5) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(pics[position]).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        } else {
            ImageView imageView;
            Button startBtn;
            View view = View.inflate(this, R.layout.activity_wel_last, null);
            imageView = (ImageView) view.findViewById(R.id.third_full);
            Glide.with(this).load(R.mipmap.welcome4).into(imageView);
            startBtn = (Button) view.findViewById(R.id.welcome_btn);
            pageViews.add(view);
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aboutmain();
                }
            });
        }
    }

    private void aboutmain() {
        // The flag is saved before MainActivity starts; finish() removes the guide so Back cannot
        // return to it.
        SharedPreferencesUtil.getInstance().putBoolean("first", true);
        Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    private void aboutLittleDots() {
    }

    /**
     * Pages are built once ahead of time. instantiateItem attaches the prebuilt view for a
     * position, and destroyItem detaches it without discarding it, so it can be attached again
     * later.
     */
    private final class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        // 初始化数组中的指定positon的Item。
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as its key.
            return view == object;
        }
    }

    /** 定义一个ViewPager的事件监听者 */
    private final class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Expects each clicked view's tag to be an Integer page index; another tag type fails
            // the cast.
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
