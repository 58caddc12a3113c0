/*
 * Shows a two-page account screen, a personal page and a shop page, that the user switches between
 * with tabs. initViews reads the "bgo", "name" and "headimg" extras and gives name and headimg to
 * the personal fragment as arguments. It then hands both fragments to IndexAccountAdapter, ties
 * the TabLayout to the ViewPager and swaps each tab for the adapter's custom view. A selection
 * listener keeps the selected tab's label blue and the rest grey. As the adapter's HomeTabInter,
 * the activity exposes refresh(index) to move the pager.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.IndexAccountAdapter;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.square.PersonalCenterFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.square.ShopCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexAccountActivity extends ToolbarBaseActivity implements IndexAccountAdapter.HomeTabInter {
    @BindView(R.id.home_tab)
    TabLayout mTab;
    @BindView(R.id.home_viewpager)
    ViewPager mVp;

    /**
     * Set from the "bgo" extra. Only the value 1 changes the starting page; any other value leaves
     * the screen on page 0.
     */
    private int initialTab = 0;
    private String name;
    private String headimg;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public void aboutstatus(int color) {
        // The light status bar icon flag works only from Marshmallow on, so older devices keep the
        // default status bar untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            //让内容延伸到状态栏下，并使用浅色状态栏图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(option);
            //设置状态栏颜色
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void initViews() {
        // The toolbar is white here, so a grey back icon is used to stay visible.
        mTitleBackIv.setImageResource(R.mipmap.back_gray);
        initialTab = getIntent().getIntExtra("bgo", 0);
        name = getIntent().getStringExtra("name");
        headimg = getIntent().getStringExtra("headimg");
        // The order of this list fixes the page indices: 0 is the personal page and 1 is the shop
        // page. initialTab and refresh(index) both rely on that order.
        List<Fragment> mFragmentList = new ArrayList<>();
        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("headimg", headimg);
        personalCenterFragment.setArguments(bundle);
        mFragmentList.add(personalCenterFragment);
        mFragmentList.add(new ShopCenterFragment());
        // Titles and icon selectors are matched to the fragments by position, so the string array
        // must list the personal tab first.
        String[] mTabTitle = getResources().getStringArray(R.array.account_tab);
        int[] mTabIconSelector = new int[]{
                R.drawable.account_person_selector,
                R.drawable.account_shop_selector};
        // The activity is passed in twice; because it is a HomeTabInter, the adapter can call
        // refresh(index) on it.
        IndexAccountAdapter mAccountTabAdapter = new IndexAccountAdapter(getSupportFragmentManager(), mFragmentList, mTabTitle, mTabIconSelector, this, this);
        mVp.setAdapter(mAccountTabAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping back and forth
        // does not recreate them.
        mVp.setOffscreenPageLimit(2);
        // Creates one tab per adapter page, so it has to run after setAdapter.
        mTab.setupWithViewPager(mVp);
        // Custom views must be in place before the colouring loop and the listener below, because
        // both look up hometab_item_tv inside getCustomView().
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mAccountTabAdapter.getTabView(i));
            }
        }
        // The pager starts on page 0, so only tab 0 gets the selected colour here; the other tab
        // keeps the colour set in its layout.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            if (mTab.getTabAt(i) != null) {
                if (i == 0) {
                    ((TextView) (mTab.getTabAt(i).getCustomView().findViewById(R.id.hometab_item_tv)))
                            .setTextColor(getResources().getColor(R.color.textblue));
                }
            }
        }
        // Colour is the only selection state the labels show: onTabSelected sets textblue and
        // onTabUnselected sets text333.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv = (TextView) (customView.findViewById(R.id.hometab_item_tv));
                tv.setTextColor(getResources().getColor(R.color.textblue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv = (TextView) (customView.findViewById(R.id.hometab_item_tv));
                tv.setTextColor(getResources().getColor(R.color.text333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Moves the pager and also selects tab 1, which fires the listener so tab 0 turns text333
        // and tab 1 turns textblue.
        if (initialTab == 1) {
            mVp.setCurrentItem(1);
            mTab.getTabAt(1).select();
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_index_account;
    }

    @Override
    protected String getSubTitleName() {
        return "账号中心";
    }

    @Override
    public void refresh(int index) {
        // Only the pager is moved; setupWithViewPager makes the tab strip and label colours follow
        // the page change.
        mVp.setCurrentItem(index);
    }
}
