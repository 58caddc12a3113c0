/*
 * Shows three customer lists as pages of a ViewPager, with a TabLayout whose tabs use custom views
 * from IndexAccountAdapter. Page titles come from the shop_customer string array. The selected
 * tab's text turns red and an unselected tab's text turns text333. The adapter can switch pages
 * through refresh.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.IndexAccountAdapter;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.HeartBeatCustomerFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.IntentionCustomerFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.ReciverShopCustomerFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopCustomerActivity extends ToolbarBaseActivity implements IndexAccountAdapter.HomeTabInter {

    @BindView(R.id.home_tab)
    TabLayout mTab;
    @BindView(R.id.home_viewpager)
    ViewPager mVp;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_customer;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getSubTitleName() {
        return "客户管理";
    }

    @Override
    public void initViews() {
        // Pages follow the order of this list; with three pages, refresh(2) selects the last one.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IntentionCustomerFragment());
        fragments.add(new HeartBeatCustomerFragment());
        fragments.add(new ReciverShopCustomerFragment());
        String[] tltles = getResources().getStringArray(R.array.shop_customer);
        IndexAccountAdapter adapter = new IndexAccountAdapter(getSupportFragmentManager(), fragments, tltles, this, this
        );
        mVp.setAdapter(adapter);
        // A limit of 2 on each side keeps all three pages alive, so switching tabs does not
        // destroy any fragment.
        mVp.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds one tab per adapter page, so the custom views have to be
        // applied after this call.
        mTab.setupWithViewPager(mVp);
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                // Each custom view must contain R.id.hometab_item_tv, because the color code below
                // looks it up without a null check.
                tab.setCustomView(adapter.getTabView(i));
            }
        }
            /*
         设置初始选中项的文字颜色
         */
        for (int i = 0; i < mTab.getTabCount(); i++) {
            // Only tab 0 is colored at start, because the pager opens on page 0; the other tabs
            // keep the color their custom view already has.
            if (mTab.getTabAt(i) != null) {
                if (i == 0) {
                    TextView text0 = (TextView) mTab.getTabAt(i).getCustomView().findViewById(R.id.hometab_item_tv);
                    text0.setTextColor(getResources().getColor(R.color.red_toolbar));
                }
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's label turns red, and onTabUnselected turns it back to
                // text333, so exactly one label is red at a time.
                TextView text0 = (TextView) tab.getCustomView().findViewById(R.id.hometab_item_tv);
                text0.setTextColor(getResources().getColor(R.color.red_toolbar));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text0 = (TextView) tab.getCustomView().findViewById(R.id.hometab_item_tv);
                text0.setTextColor(getResources().getColor(R.color.text333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void goBack() {
        finish();
    }


    @Override
    public void refresh(int page) {
        // Called through IndexAccountAdapter.HomeTabInter; moving the pager also selects the
        // matching tab, which recolors the labels through the listener above.
        mVp.setCurrentItem(page);

    }
}
