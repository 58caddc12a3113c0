/*
 * Personal-center screen that shows the signed-in user's header stats and a paged list of their
 * own posts, or a login button when signed out. Being signed in is judged only by whether the
 * "cookie" string in SharedPreferencesUtil is non-null. MyPresenter does the loading:
 * loadMyHeadInfo answers through showHeadInfo, and getMyDt(page) answers through showDt. A null
 * adapter tells showDt that the next result is a fresh first page rather than an append. EventBus
 * events and activity results keep the counters and texts in step with changes made on other
 * screens.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.event.UCoverChangeEvent;
import com.briterel.dakahao.event.UIconChangeEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.event.USignChangeEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.ui.activity.ChangeBackActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MyCollectActivity;
import com.briterel.dakahao.ui.activity.MyCollectUserAtivity;
import com.briterel.dakahao.ui.activity.SetActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.UserSpaceAdapter;
import com.briterel.dakahao.ui.presenter.MyPresenter;
import com.briterel.dakahao.ui.view.MyView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.AppBarStateChangeListener;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @ describe 个人中心
 */

public class MyFragment extends BaseFragemnt<BaseView, MyPresenter> implements MyView, View.OnClickListener, UserSpaceAdapter.MyDeleteInter {


    @BindView(R.id.my_title_name)
    TextView mTitleTv;

    @BindView(R.id.my_login_btn)
    Button mLoginBtn;

    /**
     * The counter views below are filled by showHeadInfo and cleared to "" on logout, so empty
     * text means no header data is loaded; the collect event handlers rely on this.
     */
    @BindView(R.id.my_kafen_tv)
    TextView mKafenTv;//卡粉

    @BindView(R.id.my_guanzhu_tv)
    TextView mGunZhunTv;//关注


    @BindView(R.id.my_jifen_tv)
    TextView mJiFenTv;//积分

    @BindView(R.id.my_shoucang_tv)
    TextView mShouCangTv;//收藏

    @BindView(R.id.my_username)
    TextView mUserNameTv;//用户名

    @BindView(R.id.my_usersign)
    TextView mUserSignTv;//用户签名

    @BindView(R.id.my_eare_tv)
    TextView mEareTv;//地区

    @BindView(R.id.my_liulan_tv)
    TextView mLiuLanTv;//浏览

    @BindView(R.id.my_dt_list)
    IRecyclerView mList;

    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.my_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.my_title_set)
    ImageView mSetIv;

    @BindView(R.id.my_login_usericon_iv)
    ImageView mLoginIconIv;

    @BindView(R.id.my_unlogin_usericon_rl)
    RelativeLayout mUnLoginIconRl;

    @BindView(R.id.my_title_message)
    ImageView mMessageIv;

    @BindView(R.id.myfragment_empty)
    TextView mEmptyTv;

    @BindView(R.id.my_userback_iv)
    ImageView mTopBackIv;


    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;


    @BindView(R.id.my_shoucang_rl)
    LinearLayout mShouCangRl;

    @BindView(R.id.my_guanzhu_rl)
    LinearLayout mGunZhunRl;

    @BindView(R.id.dt_rl)
    RelativeLayout mDtRl;


    /**
     * Null means no list has been built yet. Every refresh path sets it to null and page to 0
     * before calling getMyDt(0), so showDt rebuilds instead of appending.
     */
    private ARecyclerBaseAdapter adapter;

    /**
     * Full-screen bottom popup for changing the cover, built once in initViews; its buttons are
     * handled by this fragment's onClick.
     */
    private PopupWindow mPop;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Index of the last page requested. It starts at 0, is incremented before each load-more
     * request and is reset to 0 on every refresh.
     */
    private int page = 0;
    /**
     * Backing list handed to UserSpaceAdapter and changed in place by showDt and showdelete. It is
     * created in initDatas, so it is null until then.
     */
    private List<UserSpaceBean.DataBean.MessageDataBean> data;


    /**
     * Brings the UI in line with the login state each time the fragment is shown again.
     * Login-button visibility records which state the UI last showed, so work happens only on a
     * change; for example, signing in on another screen while hidden finds the button still
     * VISIBLE and triggers a reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                if (mLoginBtn.getVisibility() == View.VISIBLE) {
                    mLoginBtn.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    mLoginIconIv.setVisibility(View.VISIBLE);
                    presenter.loadMyHeadInfo();
                    // Dropping the adapter makes the coming showDt treat its result as page 0 and
                    // build a new adapter.
                    adapter = null;
                    page = 0;
                    presenter.getMyDt(page);
                }
            } else {//发现没登陆
                // The cookie is gone but the UI still shows the signed-in state, so every header
                // field is blanked the same way ExitEvent does it.
                if (mLoginBtn.getVisibility() == View.GONE) {
                    mLoginBtn.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                    mKafenTv.setText("");
                    mGunZhunTv.setText("");
                    mJiFenTv.setText("");
                    mShouCangTv.setText("");
                    mLoginIconIv.setVisibility(View.GONE);
                    mUserNameTv.setText("");
                    mUserSignTv.setText("");
                    mEareTv.setText("");
                    mLiuLanTv.setText("");
                    mTopBackIv.setImageDrawable(null);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViews() {
        mDtRl.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCollapsingToolbarLayout.setNestedScrollingEnabled(false);//引入了CollapsingToolbarLayout 后需要设置这个为false
        }
        mGunZhunRl.setOnClickListener(this);
        mShouCangRl.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast relies on the layout giving this IRecyclerView a LoadMoreFooterView as its
        // footer.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(false);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                String isok = NetWorkUtils.NetWorkisok(getContext());
                // NetWorkisok reports no connection as the string "no". The footer is then set to
                // THE_END instead of LOADING, and no request is made.
                if (isok.equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    return;
                }
                // A next page is requested only when the footer allows it and a first page is
                // already on screen. Because page is pre-incremented, the first load-more asks for
                // page 1.
                if (loadMoreFooterView.canLoadMore() && adapter != null && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    presenter.getMyDt(++page);
                }
            }
        });
        mEmptyTv.setVisibility(View.GONE);
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The toolbar title appears only when the app bar is fully collapsed; the expanded
                // and in-between states both hide it.
                if (state == State.EXPANDED) {
                    //展开状态
                    mTitleTv.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mTitleTv.setVisibility(View.GONE);
                }
            }
        });
        mSetIv.setOnClickListener(this);
        mMessageIv.setOnClickListener(this);
        mTopBackIv.setOnClickListener(this);
        //背景切换底部弹窗
        View view = View.inflate(getContext(), R.layout.pop_change_userback, null);
        RelativeLayout mTopRl = view.findViewById(R.id.changeback_top_rl);
        // Tapping the top area of the popup, outside its buttons, closes it.
        mTopRl.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 16)
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });

        Button mChengeBtn = view.findViewById(R.id.changeback_btn);
        Button mChengeCancelBtn = view.findViewById(R.id.changeback_cacel_btn);
        mChengeBtn.setOnClickListener(this);
        mChengeCancelBtn.setOnClickListener(this);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Subscribe
    public void onEventMainThread(UNameChangeEvent event) {
        // The new name is read from preferences, not from the event object.
        mUserNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Subscribe
    public void onEventMainThread(UserCollectEvent event) {
        // Empty text means the header is not loaded, and parseInt("") would throw, so the event is
        // ignored. Type 1 adds one and any other type subtracts one; for example "5" becomes "6"
        // or "4".
        if (mGunZhunTv.getText().length() == 0) {
            return;
        }
        if (event.getType() == 1) {
            //关注+1
            mGunZhunTv.setText(+Integer.parseInt(mGunZhunTv.getText().toString()) + 1 + "");
        } else {
            //关注-1
            mGunZhunTv.setText(+Integer.parseInt(mGunZhunTv.getText().toString()) - 1 + "");
        }
    }

    @Subscribe
    public void onEventMainThread(InfoCollectEvent event) {
        // Same rule as the follow counter, applied to the collect count: skipped when empty, type
        // 1 adds one, anything else subtracts one.
        if (mShouCangTv.getText().length() == 0) {
            return;
        }
        if (event.getType() == 1) {
            //收藏+1
            mShouCangTv.setText(+Integer.parseInt(mShouCangTv.getText().toString()) + 1 + "");
        } else {
            //收藏-1
            mShouCangTv.setText(+Integer.parseInt(mShouCangTv.getText().toString()) - 1 + "");
        }
    }

    @Subscribe
    public void onEventMainThread(USignChangeEvent event) {
        mUserSignTv.setText(SharedPreferencesUtil.getInstance().getString("usersign"));
    }

    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        // This clears the same fields as the signed-out branch of onHiddenChanged. It leaves
        // adapter, page and data as they are.
        mLoginBtn.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
        mKafenTv.setText("");
        mGunZhunTv.setText("");
        mJiFenTv.setText("");
        mShouCangTv.setText("");
        mLoginIconIv.setVisibility(View.GONE);
        mUserNameTv.setText("");
        mUserSignTv.setText("");
        mEareTv.setText("");
        mLiuLanTv.setText("");
        mTopBackIv.setImageDrawable(null);
    }

    @Subscribe
    public void onEventMainThread(UIconChangeEvent event) {
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mLoginIconIv);
    }

    @Subscribe
    public void onEventMainThread(UCoverChangeEvent event) {
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usercover")).into(mTopBackIv);
    }

    @Subscribe
    public void onEventMainThread(PubSuccessEvent event) {
        // The list is reloaded only if it was built before. It restarts from page 0, and showDt
        // will build a new adapter.
        if (adapter != null) {
            adapter = null;
            page = 0;
            data.clear();
            presenter.getMyDt(page);
        }
    }

    @Override
    public MyPresenter initPresenter() {
        // This fragment is passed to the presenter both as the Android fragment and as its MyView
        // callback target.
        return new MyPresenter(this, getContext(), this);
    }


    @Override
    protected void initDatas() {
        data = new ArrayList<>();
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {//检查是否登录了
            mLoginBtn.setVisibility(View.GONE);
            presenter.loadMyHeadInfo();
            presenter.getMyDt(page);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCollapsingToolbarLayout.setNestedScrollingEnabled(false);//引入了CollapsingToolbarLayout 后需要设置这个为false
            }
        }
    }

    @Override
    public void showMessageCOunt(MesageCountBean mesageCountBean) {
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }


    @Override
    public void login() {
        // Request code 100 and extra "from"=1. onActivityResult looks only at resultCode, so a
        // sign-in that returns 300 triggers the reload.
        startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from", 1), 100);
    }

    /**
     * Numbers are turned into text by appending "". The area text comes from the application
     * instance, not from headBean.
     */
    @Override
    public void showHeadInfo(MyHeadBean headBean) {
        mLoginBtn.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCollapsingToolbarLayout.setNestedScrollingEnabled(true);
        }
        mKafenTv.setText(headBean.getData().getPink() + "");
        mJiFenTv.setText(headBean.getData().getIntegral() + "");
        mShouCangTv.setText(headBean.getData().getCollect() + "");
        mGunZhunTv.setText(headBean.getData().getFollow() + "");
        mLiuLanTv.setText(headBean.getData().getFootprint() + "");
        mEareTv.setText(((DakhApplocation) getActivity().getApplication()).getInstance().getAddr());
        try {
            // If decoding throws, the rest of the try block is skipped, including both image loads
            // and showing the icon view.
            mUserNameTv.setText(new String(headBean.getData().getUname().getBytes(), "utf-8"));
            mUserSignTv.setText(new String(headBean.getData().getAutograph().getBytes(), "utf-8"));
            mTitleTv.setText(new String(headBean.getData().getUname().getBytes(), "utf-8"));
            // If the cover URL fails to load, the bundled my_cover image is shown instead.
            Glide.with(getContext()).load(headBean.getData().getMy_cover()).error(R.mipmap.my_cover).into(mTopBackIv);
            mLoginIconIv.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(headBean.getData().getTupload()).into(mLoginIconIv);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has two modes. With no adapter, it replaces data, builds a new adapter and shows the empty
     * text when the page has zero items. Otherwise it appends: for example, page 0 with 10 items
     * gives 10 rows; page 1 with 3 items gives 13 rows and the toast "加载了3条信息"; a page with 0
     * items sets the footer to THE_END.
     */
    @Override
    public void showDt(MyDtBean dt) {
        mList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            data.clear();
            data.addAll(dt.getData());
            adapter = new UserSpaceAdapter(this, getContext(), data, this);
            mList.setIAdapter(adapter);
            if (data.size() == 0) {
                mEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mEmptyTv.setVisibility(View.GONE);
            }
        } else {
            mEmptyTv.setVisibility(View.GONE);
            //加载更多
            if (dt.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                data.addAll(dt.getData());
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "加载了" + dt.getData().size() + "条信息");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void showdelete(int delete) {
        // Removes by list position, so the given index must still match the same row in data; a
        // stale or out-of-range index would remove the wrong item or throw.
        data.remove(delete);
        if (data.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position, int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteDt(id, position);
            }
        });
        AlertDialog mBuilder = builder.create();
        mBuilder.show();
        // After this the dialog cannot be closed with Back or an outside tap, only with its two
        // buttons.
        mBuilder.setCancelable(false);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 reloads both the header and page 0 from scratch.
        if (resultCode == 300) {
            adapter = null;
            presenter.loadMyHeadInfo();
            page = 0;
            presenter.getMyDt(page);
        }
        if (resultCode == 400) {//跳转到收藏页面之后 收藏传递过来的数据
            if (data != null) {
                // Sets the collect count returned by MyCollectActivity; if the "count" extra is
                // missing, the text shows -1.
                mShouCangTv.setText("" + data.getIntExtra("count",-1) + "");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_login_btn://登录
                login();
                break;
            case R.id.my_title_set://设置
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.my_userback_iv://更换背景
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                    return;
                }
                mPop.showAtLocation(mTopBackIv, Gravity.TOP, 0, 0);
                break;
            case R.id.changeback_btn:
                // The popup is closed before the login check, so it is dismissed on both paths.
                mPop.dismiss();
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), ChangeBackActivity.class));
                break;
            case R.id.changeback_cacel_btn:
                mPop.dismiss();
                break;
            case R.id.my_shoucang_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                    return;
                }
                // Started for a result so that result code 400 can carry the updated collect count
                // back.
                startActivityForResult(new Intent(getContext(), MyCollectActivity.class), 200);
                break;
            case R.id.my_guanzhu_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), MyCollectUserAtivity.class));
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my;
    }
}
