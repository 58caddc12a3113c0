/*
 * Supplies the pages of a ViewPager from a fixed list of fragments and builds a custom tab view
 * for each page. FragmentStatePagerAdapter calls getItem and getCount against that list.
 * getTabView inflates one tab showing the title and, if icons were supplied, the icon for a given
 * position. Taps on a tab's text or icon are reported to the HomeTabInter passed in, together with
 * that tab's position.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.square;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briterel.dakahao.R;

import java.util.List;

public class IndexAccountAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    /**
     * Null when the constructor without icons is used; every tab then hides its icon.
     */
    private int[] icons;
    private Context context;
    private HomeTabInter inter;

    public IndexAccountAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles,
                               int[] icons, Context context,
                               HomeTabInter inter) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.icons = icons;
        this.context = context;
        this.inter = inter;
    }

    /**
     * Leaves icons null, so getTabView hides the icon view on every tab.
     */
    public IndexAccountAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles,
                               Context context, HomeTabInter inter) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
        this.inter = inter;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Titles, and icons when present, are indexed by position, so both arrays need at least as
     * many entries as there are fragments.
     */
    public View getTabView(final int position) {
        View v = View.inflate(context, R.layout.item_index_account_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.hometab_item_tv);
        tv.setText(titles[position]);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_icon);
        if (icons != null) {
            iv.setImageResource(icons[position]);
        } else {
            //如果没有给出icon的话,那么就设置为 gone
            iv.setVisibility(View.GONE);
        }
        // Text and icon both report the same position; inter is called without a null check, so a
        // HomeTabInter has to be supplied for taps to work.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.refresh(position);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.refresh(position);
            }
        });
        return v;
    }


    public interface HomeTabInter {
        void refresh(int positon);
    }

}
