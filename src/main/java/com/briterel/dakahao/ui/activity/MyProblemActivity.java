/*
 * Builds a tabbed "my questions" screen where each entry of the myproblem_tab string array becomes
 * one tab title and one MyProblemItemFragment page. initViews creates the pages, gives each its
 * tab index, hands pages and titles to a HomeVpAdapter on the ViewPager, and links the TabLayout
 * to that pager. The toolbar and status bar both use the textblue color with white subtitle text,
 * and no presenter is supplied.
 */
package com.briterel.dakahao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.ui.adapter.HomeVpAdapter;
import com.briterel.dakahao.ui.fragment.MyProblemItemFragment;
import com.briterel.dakahao.ui.presenter.NullPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyProblemActivity extends ToolbarBaseActivity<BaseView, NullPresenter> implements BaseView {




    @BindView(R.id.myprobelm_viewpager)
    ViewPager       mViewPager;
    @BindView(R.id.myproblem_tab)
    TabLayout mTab;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myprobleml;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return   Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "我的问答";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void showError() {

    }
    @Override
    public void initViews() {

        // The array sets both the titles and the page count, so adding an entry adds a tab with
        // its own fragment.
        String[] titleAttr = getResources().getStringArray(R.array.myproblem_tab);

        List<Fragment>   fragmentList =   new ArrayList<>();
        for (int i   = 0   ;  i < titleAttr.length; i++) {
            MyProblemItemFragment  fragment       =    new    MyProblemItemFragment();
            Bundle    bundle              =    new    Bundle();
            // "number" carries the tab index (0 for the first title, 1 for the second, and so on)
            // so each fragment knows which tab it fills.
            bundle.putInt("number", i);

            fragment.setArguments(bundle);

            fragmentList.add(fragment);
        }

        // Fragments and titles are built in the same order, so titleAttr[i] labels
        // fragmentList.get(i).
        HomeVpAdapter    adapter   =   new HomeVpAdapter(getSupportFragmentManager(),fragmentList,titleAttr,this);

        mViewPager.setAdapter(adapter);

        // The TabLayout takes its tabs from the adapter's page titles and stays in step with
        // swipes on the pager.
        mTab.setupWithViewPager(mViewPager);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
