/*
 * Shows the user's profile header (counts, name, signature, area, avatar and cover) above a
 * five-tab ViewPager of child fragments, and sends header taps to other screens. initViews builds
 * the cover-change popup, and initDatas wires the click listeners and the tabs. Header data is
 * requested from MyPresenter in onResume when a "cookie" preference is stored, and it comes back
 * through showHeadInfo and showMessageCOunt. EventBus subscribers patch single header fields when
 * other screens change them, while ExitEvent, or becoming visible while logged out, blanks the
 * header. A null "cookie" preference is treated as logged out throughout, and most click branches
 * then go to LoginUtils.login instead.
 */
package com.briterel.dakahao.extra.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.event.UCoverChangeEvent;
import com.briterel.dakahao.event.UIconChangeEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.event.USignChangeEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.ui.adapter.UserCenterVPAdapter;
import com.briterel.dakahao.extra.ui.fragment.usercenter.AuthFragment;
import com.briterel.dakahao.extra.ui.fragment.usercenter.CardCenterFragment;
import com.briterel.dakahao.extra.ui.fragment.usercenter.DynamicFragment;
import com.briterel.dakahao.extra.ui.fragment.usercenter.JobFragment;
import com.briterel.dakahao.extra.ui.fragment.usercenter.WalletFragment;
import com.briterel.dakahao.ui.activity.ChangeBackActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MessageActivity;
import com.briterel.dakahao.ui.activity.MyCollectActivity;
import com.briterel.dakahao.ui.activity.MyCollectUserAtivity;
import com.briterel.dakahao.ui.activity.MyKafenUserAtivity;
import com.briterel.dakahao.ui.activity.SetActivity;
import com.briterel.dakahao.ui.adapter.UserSpaceAdapter;
import com.briterel.dakahao.ui.presenter.MyPresenter;
import com.briterel.dakahao.ui.view.MyView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserCenterFragment extends BaseFragemnt<BaseView, MyPresenter> implements MyView, View.OnClickListener, UserSpaceAdapter.MyDeleteInter, UserCenterVPAdapter.HomeTabInter {

    /**
     * Request code for MyCollectActivity; onActivityResult reacts to the result code 400 and does
     * not check this value.
     */
    private static final int ME_USER_LOGTIED_CHANGE = 200;

    /**
     * Request code passed with the LoginActivity launch in login().
     */
    private static final int ME_LOGIN = 100;
    @BindView(R.id.my_login_usericon_iv)
    ImageView mLoginIconIv;


    @BindView(R.id.my_liulan_tv)
    TextView mLiuLanTv;
    @BindView(R.id.my_eare_tv)
    TextView mEareTv;
    @BindView(R.id.my_kafen_tv)
    TextView mKafenTv;
    @BindView(R.id.my_guanzhu_tv)
    TextView mGunZhunTv;
    @BindView(R.id.my_jifen_tv)
    TextView mJiFenTv;
    @BindView(R.id.my_shoucang_tv)
    TextView mShouCangTv;
    @BindView(R.id.my_shoucang_rl)
    LinearLayout mShouCangRl;
    @BindView(R.id.my_usersign)
    TextView mUserSignTv;
    @BindView(R.id.my_username)
    TextView mUserNameTv;

    private String TAG = UserCenterFragment.class.getSimpleName();


    @BindView(R.id.my_userback_iv)
    ImageView mTopBackIv;
    @BindView(R.id.my_title_message)
    ImageView mMessageIv;
    @BindView(R.id.my_title_message_count)
    TextView mMessageCountTv;
    @BindView(R.id.my_title_set)
    ImageView mSetIv;
    @BindView(R.id.my_guanzhu_rl)
    LinearLayout mGunZhunRl;
    @BindView(R.id.my_kafen_rl)
    LinearLayout my_kafen_rl;

    /**
     * Full-screen popup that offers a cover change; it is created once in initViews and shown or
     * dismissed from onClick.
     */
    private PopupWindow mPop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Lets the ViewPager inside the scroll view stretch to the full viewport height even when
        // its page content is short.
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setSmoothScrollingEnabled(true);

        mMessageCountTv.setVisibility(View.GONE);
        // Inflated with no parent because the PopupWindow hosts this view, not the fragment's
        // layout.
        View popview = View.inflate(getContext(), R.layout.pop_change_userback, null);
        RelativeLayout rl = popview.findViewById(R.id.changeback_top_rl);
        // Tapping the area around the buttons closes the popup.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {

                mPop.dismiss();
            }
        });

        Button changeBackBtn = (Button) popview.findViewById(R.id.changeback_btn);
        Button cancelBtn = (Button) popview.findViewById(R.id.changeback_cacel_btn);
        // Both popup buttons route to this fragment's onClick, in the changeback_btn and
        // changeback_cacel_btn cases.
        changeBackBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // MATCH_PARENT in both directions makes the popup cover the screen, so the outer
        // RelativeLayout can catch taps outside the buttons.
        mPop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Default cover until showHeadInfo or a UCoverChangeEvent loads the user's own cover.
        Glide.with(getContext()).load(R.mipmap.my_cover).into(mTopBackIv);

    }

    @Override
    protected void initDatas() {
        my_kafen_rl.setOnClickListener(this);
        mGunZhunRl.setOnClickListener(this);

        mShouCangRl.setOnClickListener(this);

        mSetIv.setOnClickListener(this);
        mMessageIv.setOnClickListener(this);
        mTopBackIv.setOnClickListener(this);


        // Page order must match titles and tids by index: page 0 is paired with titles[0] and
        // tids[0], and so on up to index 4.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DynamicFragment());
        fragments.add(new JobFragment());
        fragments.add(new CardCenterFragment());
        fragments.add(new WalletFragment());
        fragments.add(new AuthFragment());

        UserCenterVPAdapter homeFVPAdapter = new UserCenterVPAdapter(this, getChildFragmentManager(),
                fragments, titles, tids, getContext());
        viewPager.setAdapter(homeFVPAdapter);
        // An offscreen limit equal to the page count (5) keeps every page alive, so switching tabs
        // never recreates a child fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must be
        // set after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(homeFVPAdapter.getTabView(i));
            }
        }
        // highlight the first tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The listener below is added afterwards and is not called for the tab that is already
            // selected, so tab 0 is coloured by hand here.
            if (tab != null && i == 0) {
                View v = tabLayout.getTabAt(i).getCustomView();
                TextView tv = v.findViewById(R.id.hometab_item_tv);
                tv.setTextColor(getResources().getColor(R.color.textblue));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected tab text turns textblue and the unselected one reverts to text333; tabs
                // without a custom view are skipped.
                viewPager.setCurrentItem(tab.getPosition(), true);
                View v = tab.getCustomView();
                if (v != null) {
                    TextView tv = v.findViewById(R.id.hometab_item_tv);
                    tv.setTextColor(getResources().getColor(R.color.textblue));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView tv = v.findViewById(R.id.hometab_item_tv);
                    tv.setTextColor(getResources().getColor(R.color.text333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Parallel arrays indexed by tab position; both must have the same length as the fragments
     * list in initDatas.
     */
    String[] titles = {"动态", "职位", "名片墙", "钱包", "认证"};
    int[] tids = {R.drawable.icon_usercenter_dt
            , R.drawable.job_start
            , R.drawable.png_card_title
            , R.drawable.wallet_start
            , R.drawable.icon_usercenter_auth
    };

    @BindView(R.id.home_viewpager)
    ViewPager viewPager;
    @BindView(R.id.home_tab)
    TabLayout tabLayout;
    @BindView(R.id.home_scroll_view)
    NestedScrollView nestedScrollView;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Only a stored cookie triggers the network calls; their results arrive later in
        // showHeadInfo and showMessageCOunt.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            presenter.loadMyHeadInfo();
            presenter.getMessageCount();

        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible while logged out, every header field is blanked, the default cover
        // is restored and the badge is hidden.
        if (!hidden) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                mLoginIconIv.setVisibility(View.VISIBLE);
            } else {
                mKafenTv.setText("");
                mGunZhunTv.setText("");
                mJiFenTv.setText("");
                mShouCangTv.setText("");
                mLoginIconIv.setVisibility(View.GONE);
                mUserNameTv.setText("");

                mUserSignTv.setText("");
                mEareTv.setText("");
                mLiuLanTv.setText("");
                Glide.with(getContext()).load(R.mipmap.my_cover).into(mTopBackIv);
                mMessageCountTv.setVisibility(View.GONE);
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Subscribe
    public void onEventMainThread(UNameChangeEvent event) {
        // Reads the new name from preferences rather than from the event.
        mUserNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Subscribe
    public void onEventMainThread(UserCollectEvent event) {
        // An empty count means the header was never filled or was cleared, and returning here
        // keeps Integer.parseInt from getting "". Type 1 adds one and any other type subtracts
        // one, so "12" with type 1 becomes "13".
        if (mGunZhunTv.length() == 0) {
            return;
        }
        if (event.getType() == 1) {
            mGunZhunTv.setText("" + (Integer.parseInt(mGunZhunTv.getText().toString()) + 1));
        } else {
            mGunZhunTv.setText("" + (Integer.parseInt(mGunZhunTv.getText().toString()) - 1));
        }
    }

    @Subscribe
    public void onEventMainThread(InfoCollectEvent event) {
        // Same rule for the collect count: skip when empty, otherwise type 1 adds one and other
        // types subtract one.
        if (mShouCangTv.length() == 0) {
            return;
        }
        if (event.getType() == 1) {
            mShouCangTv.setText("" + (Integer.parseInt(mShouCangTv.getText().toString()) + 1));
        } else {
            mShouCangTv.setText("" + (Integer.parseInt(mShouCangTv.getText().toString()) - 1));
        }
    }

    @Subscribe
    public void onEventMainThread(USignChangeEvent event) {
        // The signature is taken from preferences, not from the event.
        mUserSignTv.setText(SharedPreferencesUtil.getInstance().getString("usersign"));
    }


    @Subscribe
    public void onEventMainThread(PubSuccessEvent event) {

    }

    /**
     * Logout blanks the same header fields as the logged-out branch of onHiddenChanged and
     * restores the default cover.
     */
    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        mKafenTv.setText("");
        mGunZhunTv.setText("");
        mJiFenTv.setText("");
        mShouCangTv.setText("");
        mLoginIconIv.setVisibility(View.GONE);
        mUserNameTv.setText("");
        mUserSignTv.setText("");
        mEareTv.setText("");
        mLiuLanTv.setText("");
        Glide.with(getContext()).load(R.mipmap.my_cover).into(mTopBackIv);
    }

    @Subscribe
    public void onEventMainThread(UIconChangeEvent event) {
        // Reloads the avatar from the "usericon" preference.
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mLoginIconIv);
    }

    @Subscribe
    public void onEventMainThread(UCoverChangeEvent event) {
        // Reloads the cover from the "usercover" preference.
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usercover")).into(mTopBackIv);
    }

    @Override
    public MyPresenter initPresenter() {
        // The fragment is both the view and the lifecycle argument, so presenter results come back
        // to the MyView methods below.
        return new MyPresenter(this, getContext(), this);
    }

    @Override
    public void showHeadInfo(MyHeadBean data) {
        // With no data nothing changes. Numbers are joined with "" so that setText gets a String
        // and not an int, which would be read as a resource id.
        if (data.getData() != null) {
            mKafenTv.setText("" + data.getData().getPink());
            mJiFenTv.setText("" + data.getData().getIntegral());
            mShouCangTv.setText("" + data.getData().getCollect());
            mGunZhunTv.setText("" + data.getData().getFollow());
            mLiuLanTv.setText("" + data.getData().getFootprint());
            // The area comes from the application-level address, not from the response.
            mEareTv.setText(((DakhApplocation) getActivity().getApplication()).getInstance().getAddr());
            try {
                // Re-encodes with the default charset and decodes as UTF-8; the String constructor
                // declares UnsupportedEncodingException, which is why this block sits in a try.
                mUserNameTv.setText(new String(data.getData().getUname().getBytes(), "utf-8"));
                mUserSignTv.setText(new String(data.getData().getAutograph().getBytes(), "utf-8"));

                // If the cover URL fails to load, the bundled default cover is shown.
                Glide.with(getContext()).load(data.getData().getMy_cover()).error(R.mipmap.my_cover).into(mTopBackIv);
                mLoginIconIv.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(data.getData().getTupload()).into(mLoginIconIv);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError() {
        // Closes any loading dialog before showing the error.
        dimissDialog();
        showErrors();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void refresh(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void delete(int position, int id) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the popup buttons share this handler with the header views.
        switch (v.getId()) {
            case R.id.my_login_btn:

                login();
                break;
            case R.id.my_userback_iv:
                // Guests are sent to log in; logged-in users get the cover popup anchored at the
                // top.
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    mPop.showAtLocation(mTopBackIv, Gravity.TOP, 0, 0);

                }

                break;
            case R.id.changeback_cacel_btn:
                mPop.dismiss();

                break;
            case R.id.changeback_btn:
                // The popup is closed first so it is not left open behind either the login screen
                // or ChangeBackActivity.
                mPop.dismiss();

                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    startActivity(new Intent(getContext(), ChangeBackActivity.class));

                }

                break;
            case R.id.my_title_set:
                startActivity(new Intent(getContext(), SetActivity.class));

                break;
            case R.id.my_guanzhu_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    startActivity(new Intent(getContext(), MyCollectUserAtivity.class));
                }
                break;
            case R.id.my_shoucang_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    // Started for a result so that the collect count can be updated in
                    // onActivityResult when the user returns.
                    startActivityForResult(new Intent(getContext(), MyCollectActivity.class), ME_USER_LOGTIED_CHANGE);
                }
                break;
            case R.id.my_kafen_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    startActivity(new Intent(getContext(), MyKafenUserAtivity.class));
                }
                break;
            case R.id.my_title_message:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getContext());

                } else {
                    // Hides the badge when the message screen opens; it can reappear after the
                    // next onResume fetches counts again.
                    if (mMessageCountTv.getVisibility() == View.VISIBLE) {
                        mMessageCountTv.setVisibility(View.GONE);
                    }
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result 400: the collect count has changed
        if (resultCode == 400 && data != null) {
            // Any request code is accepted when the result is 400; if the "count" extra is
            // missing, -1 is shown.
            int count = data.getIntExtra("count", -1);
            mShouCangTv.setText("" + count);
        }
    }

    @Override
    public void login() {

        // Passes "from" = 1 to LoginActivity along with the ME_LOGIN request code.
        startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from", 1), ME_LOGIN);
    }

    @Override
    public void showMessageCOunt(MesageCountBean mesageCountBean) {
        // The badge is shown when either the system comment count or the system notice count is
        // above zero; this method only shows it and never hides it.
        if (mesageCountBean != null && mesageCountBean.getData() != null &&
                mesageCountBean.getData().getSystem_comment() > 0) {
            mMessageCountTv.setVisibility(View.VISIBLE);
        }
        if (mesageCountBean != null && mesageCountBean.getData() != null &&
                mesageCountBean.getData().getSystem_inform() > 0) {
            mMessageCountTv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showDt(MyDtBean data) {

    }

    @Override
    public void showdelete(int position) {

    }

}
