/*
 * Backs a ViewPager with a fixed list of fragments and builds matching tab views. Tab labels come
 * from a titles array indexed like the fragment list, and a tap on a label reports its index to
 * SearchTabInter.
 */
package com.briterel.dakahao.extra.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briterel.dakahao.R;

import java.util.List;

public class SearchFragmentAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private SearchTabInter inter;
    private String[] titles;

    public SearchFragmentAdapter(SearchTabInter inter, FragmentManager fm, List<Fragment> fragments,
                                 String[] titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
        this.inter = inter;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at this index, so the page count equals the size of the fragment
        // list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * titles must have an entry for every position, and inter must not be null, because its click
     * method is called without a check.
     */
    public View getTabView(final int position) {
        View view = View.inflate(context, R.layout.item_home_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.hometab_item_tv);
        tv.setText(titles[position]);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.click(position);
            }
        });
        return view;
    }

    /**
     * Receives the index of the tapped tab label.
     */
    public interface SearchTabInter {
        public void click(int position);
    }
}
