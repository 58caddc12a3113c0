/*
 * A pager adapter that serves fragments from a given list, with tab titles taken from a parallel
 * array. getTabView builds a custom tab view for each position, and tapping its text calls
 * HomeTabInter.refresh with that tab's index. As a FragmentStatePagerAdapter, it may destroy
 * fragments that are off screen and keep only their saved state.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briterel.dakahao.R;

import java.util.List;

public class HomeVpCusAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    private Context context;
    private HomeTabInter inter;

    public HomeVpCusAdapter(HomeTabInter inter,FragmentManager fm, List<Fragment> fragments, String[] titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
        this.inter=inter;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance from the list; nothing new is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * titles must have an entry for every position asked for, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public View getTabView(final int position) {
        View view = View.inflate(context, R.layout.item_home_tab, null);
        TextView textView = view.findViewById(R.id.hometab_item_tv);
        textView.setText(titles[position]);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured when the tab view is built; only taps on the text view
                // reach refresh.
                inter.refresh(position);
            }
        });
        return view;
    }

    public interface HomeTabInter{
        void refresh(int position);
    }
}
