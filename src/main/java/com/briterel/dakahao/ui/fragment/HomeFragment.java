/*
 * Builds the home screen: a tab strip over a pager of eight pages, assembled in onCreateView from
 * six list fragments with different arguments plus a kfx and a tc page. refresh, the HomeTabInter
 * callback handed to the adapter, switches the pager and then broadcasts a refresh event over
 * EventBus, choosing the event type by page position. The fragment is itself subscribed from
 * onCreate to onDestroy, so a LocationEvent can relabel the second tab. Header buttons open
 * search, the red envelope square or a publish screen, and a user with no stored cookie is sent to
 * login first.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.LocationEvent;
import com.briterel.dakahao.event.KfxRefreshEvent;
import com.briterel.dakahao.event.RefreshEvent;
import com.briterel.dakahao.event.TcRefreshEvent;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.RedenvelopesSquareActivity;
import com.briterel.dakahao.extra.ui.activity.search.SearchActivity;
import com.briterel.dakahao.extra.ui.view.ScrollViewPager;
import com.briterel.dakahao.ui.activity.PubActivity;
import com.briterel.dakahao.ui.activity.PubTcActivity;
import com.briterel.dakahao.ui.adapter.HomeVpCusAdapter;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends Fragment implements HomeVpCusAdapter.HomeTabInter, View.OnClickListener {
    TabLayout mTab;
    private ScrollViewPager mVp;
    private ImageView iv_redenvelopes;
    HomeVpCusAdapter adapter;
    /**
     * Tab labels from the home_tab string array, passed to the adapter together with the page
     * list, which is built in the same order.
     */
    String[] titles;
    private List<Integer> index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //在onCreate方法里注册eventBus
        EventBus.getDefault().register(this);
        // Registering in onCreate ties the subscription to the fragment's whole life, not just its
        // view, and pairs with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        index = new ArrayList<>();
        mTab = (TabLayout) view.findViewById(R.id.home_tab);
        mVp = (ScrollViewPager) view.findViewById(R.id.home_viewpager);
        iv_redenvelopes = (ImageView) view.findViewById(R.id.iv_redenvelopes);
        iv_redenvelopes.setOnClickListener(this);
        view.findViewById(R.id.home_pub_tv).setOnClickListener(this);
        titles = getResources().getStringArray(R.array.home_tab);

        TextView tv = (TextView) view.findViewById(R.id.home_search_tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search label opens SearchActivity through the fragment's context.
                getContext().startActivity(new Intent(getContext(),SearchActivity.class));
            }
        });
        List<Fragment> list = new ArrayList<>();

        HomeItemFragment homeItemFragment = new HomeItemFragment();
        Bundle bundle = new Bundle();
        // Page 0. Its "number" matches its pager position, as do the numbers 2 to 5 below, and
        // refresh sends that same position in RefreshEvent.
        bundle.putInt("apiindex", 3);
        bundle.putInt("number", 0);

        homeItemFragment.setArguments(bundle);
        list.add(homeItemFragment);

        //同城
        TongchengItemFragment tongchengItemFragment = new TongchengItemFragment();
        // Page 1, the tab whose label receiverLocation replaces with a city name.
        list.add(tongchengItemFragment);


        homeItemFragment = new HomeItemFragment();
        bundle = new Bundle();
        bundle.putInt("number", 2);
        bundle.putInt("apiindex", 8);
        homeItemFragment.setArguments(bundle);
        list.add(homeItemFragment);

        homeItemFragment = new HomeItemFragment();
        bundle = new Bundle();
        bundle.putInt("number", 3);
        bundle.putInt("apiindex", 13);
        homeItemFragment.setArguments(bundle);

        list.add(homeItemFragment);

        homeItemFragment = new HomeItemFragment();
        bundle = new Bundle();
        bundle.putInt("number", 4);
        bundle.putInt("apiindex", 14);
        homeItemFragment.setArguments(bundle);
        list.add(homeItemFragment);

        homeItemFragment = new HomeItemFragment();
        bundle = new Bundle();
        bundle.putInt("number", 5);
        bundle.putInt("apiindex", 5);
        homeItemFragment.setArguments(bundle);
        list.add(homeItemFragment);


        // Pages 6 and 7 take no arguments. Their positions are hard-coded in refresh and onClick,
        // so reordering this list requires changing those checks too.
        KfxFragment kfxFragment = new KfxFragment();
        list.add(kfxFragment);

        TcFragment tcFragment=new TcFragment();
        list.add(tcFragment);

        adapter = new HomeVpCusAdapter(this, getChildFragmentManager(), list, titles, getContext());
        mVp.setAdapter(adapter);
        // A limit of 10 exceeds the eight pages, so every page stays within range of the current
        // one and keeps its state when the user swipes away.
        mVp.setOffscreenPageLimit(10);
        // Creates one tab per adapter page, titled from the adapter.
        mTab.setupWithViewPager(mVp);

        // The adapter's custom views replace the default tab views. The colouring code below
        // expects each one to contain hometab_item_tv.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null)
                tab.setCustomView(adapter.getTabView(i));
        }

        // Only tab 0 is painted blue here, because it starts selected and the listener below
        // reacts only to later selection changes.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            if (mTab.getTabAt(i) != null) {
                if (i == 0) {
                    TextView tabView = (TextView) mTab.getTabAt(i).getCustomView().findViewById(R.id.hometab_item_tv);
                    tabView.setTextColor(getResources().getColor(R.color.textblue));
                }
            }
        }
        // The selected tab's text turns textblue and the one left turns text333. Reselecting the
        // current tab changes nothing.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.hometab_item_tv);
                tabView.setTextColor(getResources().getColor(R.color.textblue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.hometab_item_tv);
                tabView.setTextColor(getResources().getColor(R.color.text333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }


        });
        return view;
    }

    @Override
    public void refresh(final int position) {
        mVp.setCurrentItem(position);
        // Handler() binds to the calling thread's looper, so the event is posted there 500 ms
        // after the switch. For example, refresh(3) shows page 3 and later posts RefreshEvent(3),
        // while refresh(6) posts KfxRefreshEvent.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The kfx and tc pages (the last two) listen for their own refresh events.
                if (position == 6) {
                    EventBus.getDefault().post(new KfxRefreshEvent());
                } else if (position == 7) {
                    EventBus.getDefault().post(new TcRefreshEvent());
                } else {
                    EventBus.getDefault().post(new RefreshEvent(position));
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.iv_redenvelopes){

            // A null cookie is treated as logged out, so the login flow runs instead of opening
            // the square.
            if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                LoginUtils.login(getContext());
            }else{
                Intent intent = new Intent(getActivity(), RedenvelopesSquareActivity.class);
                getActivity().startActivity(intent);
            }


        } else if (id == R.id.home_pub_tv) {
            // Publishing: the 爱说 page publishes a tc post, the 视频 page a video (PubActivity's
            // type 2), every other page pictures (type 1). The post then shows in "我的".
            if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                LoginUtils.login(getContext());
            } else if (mVp.getCurrentItem() == 7) {
                startActivity(new Intent(getActivity(), PubTcActivity.class));
            } else {
                // For example, on page 4 the "type" extra is 1, and only page 2 yields 2.
                startActivity(new Intent(getActivity(), PubActivity.class).putExtra("type", mVp.getCurrentItem() == 2 ? 2 : 1));
            }
        }
    }

    //要用@Subscribe注解标记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverLocation(LocationEvent event) {
        //拿到数据后重新设置回同城的tab
        String cityName = event.getCityName();
        // Runs on the main thread because of ThreadMode.MAIN, as it changes a view. The new text
        // stays until the view is rebuilt, when onCreateView restores the adapter's tab view.
        TextView tabView = (TextView) mTab.getTabAt(1).getCustomView().findViewById(R.id.hometab_item_tv);
        tabView.setText(cityName);
    }


    @Override
    public void onDestroy() {
        //在onDestroy方法里注销
        EventBus.getDefault().unregister(this);
        // Unregistering before super ends event delivery to this fragment, so no handler runs on
        // it after destruction.
        super.onDestroy();
    }

}
