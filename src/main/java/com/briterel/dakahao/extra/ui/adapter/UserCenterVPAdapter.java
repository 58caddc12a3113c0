/*
 * Backs a user-center ViewPager with a fixed fragment list and builds its tab views. Each tab
 * shows a title and an icon, both taken at the same index from parallel arrays. A tap anywhere on
 * the tab passes its index to HomeTabInter.refresh.
 */
package com.briterel.dakahao.extra.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;

import java.util.List;

public class UserCenterVPAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private HomeTabInter inter;
    private String[] titles;
    /**
     * Icon values, passed to Glide as resource ids, at the same index as titles.
     */
    private int[] tids;

    public UserCenterVPAdapter(HomeTabInter inter, FragmentManager fm, List<Fragment> fragments,
                               String[] titles, int[] tids, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
        this.inter = inter;
        this.tids = tids;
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
     * titles and tids must both cover every position, and inter must not be null, because refresh
     * is called without a check.
     */
    public View getTabView(final int position) {
        View view = View.inflate(context, R.layout.item_usercenter_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.hometab_item_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
        tv.setText(titles[position]);
        // Glide loads the int at this index as a resource id.
        Glide.with(context).load(tids[position]).into(iv);
        // The listener is on the whole tab view rather than only the label, so tapping the icon
        // also triggers refresh.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.refresh(position);
            }
        });
        return view;
    }

    public interface HomeTabInter {
        public void refresh(int position);
    }
}
