package com.briterel.dakahao.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over the kfx detail pages, one KfxItemFragment per item. A new set of items gets a new
 * adapter. The context is not needed by the pager.
 */
public class KfxVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public KfxVpAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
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
