/*
 * Serves a list of fragments to a ViewPager: page n shows fragments.get(n), and the page count is
 * the list size.
 */
package com.briterel.dakahao.extra.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the picture-set detail fragments (TJFragment).
 */
public class TJFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TJFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Kept by reference, so the caller's changes to the list show through after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
