package com.briterel.dakahao.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * HomeVpCusAdapter for a TabLayout set up with setupWithViewPager: the tabs take their text from
 * getPageTitle instead of custom tab views, so no HomeTabInter is needed (getTabView is not for
 * this adapter).
 */
public class HomeVpAdapter extends HomeVpCusAdapter {

    private String[] titles;

    public HomeVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, Context context) {
        super(null, fm, fragments, titles, context);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
