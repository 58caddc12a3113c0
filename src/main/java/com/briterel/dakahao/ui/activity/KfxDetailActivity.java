/*
 * Shows a set of detail items as swipeable pages, one KfxItemFragment per item, together with a
 * full-screen popup comment list and a bottom input bar for posting a comment. initDatas asks the
 * presenter for the first id in the intent's "id" list, and the presenter answers through
 * showDetail, which rebuilds the pager. A left swipe past the last page fetches the next id the
 * same way. Opening, refreshing and paging the comment list all go through LoadCommentMore; the
 * shared fields id, page and isrefresh decide which item is loaded and whether showCommentMore
 * replaces or appends rows. EventBus events keep reply and like counts in step with other screens
 * while the activity is alive.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.bean.KfxDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.InputHideEvent;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventSecondPL;
import com.briterel.dakahao.extra.event.EventZanPL;
import com.briterel.dakahao.ui.adapter.HomeCommentAdapter;
import com.briterel.dakahao.ui.adapter.KfxVpAdapter;
import com.briterel.dakahao.ui.fragment.KfxItemFragment;
import com.briterel.dakahao.ui.presenter.KfxDetailPresenter;
import com.briterel.dakahao.ui.view.KfxDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KfxDetailActivity extends BaseActivity<BaseView, KfxDetailPresenter>
        implements KfxDetailView, KfxItemFragment.KfxInter, View.OnClickListener {
    @BindView(R.id.kfx_vp)
    ViewPager mVp;
    @BindView(R.id.kfx_ll)
    RelativeLayout mRl;
    @BindView(R.id.kfx_detail_bottom_rl)
    RelativeLayout mPubRl;
    @BindView(R.id.kfx_pub_btn)
    Button mPubBtn;
    @BindView(R.id.kfx_pub_ed)
    EditText mPubEd;
    private KfxVpAdapter mVpAdapter;
    /**
     * Items on the pager right now; its size marks the last page for swipe-to-load, and showPllist
     * searches it for a matching id.
     */
    private List<KfxDetailBean.DataBean> data = new ArrayList<>();
    private PopupWindow mPop;
    private IRecyclerView mList;
    /**
     * Rows of the comment list, handed to HomeCommentAdapter; this code adds rows and changes
     * counts here, then calls notifyDataSetChanged.
     */
    private List<InformationplBean> informationplBeans = new ArrayList<>();
    /**
     * Last comment page requested; load-more pre-increments it before sending the request.
     */
    private int page = 0;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * When true, the next showCommentMore clears the list and shows fresh rows instead of
     * appending; it is reset to false after that response.
     */
    private boolean isrefresh = false;
    private InputMethodManager imm;
    /**
     * Item whose comments the popup shows and to which a new comment is posted.
     */
    private int id;
    private HomeCommentAdapter adapter;
    /**
     * Pager position from onPageSelected; reset to 0 when a new set replaces the pages.
     */
    private int currentPage;
    private ArrayList<Fragment> fragments;
    /**
     * Queue of ids still to show; each fetch takes the head and removes it, and kfxDetail2 is used
     * once it is empty.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * From the "NEEDSLIDE" extra, default true; false turns off swipe-to-load.
     */
    private boolean needSlide = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_detail_kfx;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
        // Window features must be requested before setContentView, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initDatas() {
        // Dismissed again in showDetail or showError.
        showDialog();
        // Example: ids ["a","b"] fetches "a" and leaves ["b"]; the next swipe-load fetches "b",
        // and the one after that falls back to kfxDetail2.
        ids = (ArrayList<String>) getIntent().getSerializableExtra("id");
        needSlide = getIntent().getBooleanExtra("NEEDSLIDE", true);
        if (ids.size() > 0){
            presenter.kfxDetail(ids.get(0));
            ids.remove(0);
        }else {
            presenter.kfxDetail2();
        }

    }

    @Override
    public void initViews() {
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        mPubBtn.setOnClickListener(this);
        // The popup's view is inflated once here; the comment list and its footer live inside the
        // popup, not in the activity layout.
        View view = View.inflate(this, R.layout.pop_kfx_pllist, null);
        RelativeLayout toplayout = (RelativeLayout) view.findViewById(R.id.kfx_pl_top_tl);
        toplayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        mList = (IRecyclerView) view.findViewById(R.id.kfx_pl_list);
        mList.setRefreshEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeCommentAdapter(this, informationplBeans);
        adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                // The row position goes along so showZanPl can raise the count on that exact row.
                presenter.zanPl(informationplBeans.get(position).getId(), position);
            }
        });
        mList.setIAdapter(adapter);
        // Full-screen popup; it is shown at the top of mRl by showPllist.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // The footer stays hidden until a load starts or the end of the list is reached.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No paging on an empty list. Because page is pre-incremented, after the popup
                // opens on page 1 the first load-more asks for page 2.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    // NetWorkisok reports offline as "no"; the footer is hidden and page is left
                    // unchanged.
                    if (NetWorkUtils.NetWorkisok(KfxDetailActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.LoadCommentMore(id, ++page);
                    }
                }
            }
        });
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline: the refresh spinner is stopped without sending a request.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    // Refresh asks for page 0 with isrefresh set so the answer replaces the rows;
                    // page is then 1, so the next load-more asks for page 2.
                    presenter.LoadCommentMore(id, 0);
                    page = 1;
                }
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Swiping left on the last page loads the next detail set
        mVp.setOnTouchListener(new View.OnTouchListener() {

            // Kept across the DOWN and UP events of one gesture to measure its horizontal travel.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        int screenwidht = WindowUtil.getInstance().getScreenWidth(KfxDetailActivity.this);
                        // The swipe must start on the last page and move left by at least a fifth
                        // of the screen width; with a 1080 px screen that is 216 px, so a 300 px
                        // left swipe on the last page loads the next set.
                        if (needSlide && currentPage == data.size() - 1 && startX - endX >= screenwidht / 5) {
                            showDialog();
                            if (ids.size() > 0){
                                presenter.kfxDetail(ids.get(0));
                                ids.remove(0);
                            }else {
                                presenter.kfxDetail2();
                            }
                        }
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so normal paging still works.
                return false;
            }
        });
    }

    @Override
    public KfxDetailPresenter initPresenter() {
        return new KfxDetailPresenter(this, this, this);
    }

    @Override
    public void showDetail(KfxDetailBean bean) {
        dimissDialog();
        // The first response builds the pages. Each later one clears data and fragments, resets
        // currentPage to 0 and sets a new adapter, so the pager starts at the first page of the
        // new set. Each fragment gets its DataBean in its arguments under the key "data".
        if (mVpAdapter == null) {
            data.addAll(bean.getData());
            fragments = new ArrayList<>();
            for (int i = 0; i < bean.getData().size(); i++) {
                KfxDetailBean.DataBean dataBean = bean.getData().get(i);
                KfxItemFragment itemFragment = new KfxItemFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", dataBean);
                itemFragment.setArguments(b);
                fragments.add(itemFragment);
            }
            mVpAdapter = new KfxVpAdapter(getSupportFragmentManager(), fragments, this);
            mVp.setAdapter(mVpAdapter);
        } else {
            fragments.clear();
            data.clear();
            mVpAdapter = null;
            currentPage = 0;
            data.addAll(bean.getData());
            for (int i = 0; i < bean.getData().size(); i++) {
                KfxDetailBean.DataBean dataBean = bean.getData().get(i);
                KfxItemFragment itemFragment = new KfxItemFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", dataBean);
                itemFragment.setArguments(b);
                fragments.add(itemFragment);
            }
            mVpAdapter = new KfxVpAdapter(getSupportFragmentManager(), fragments, this);
            mVp.setAdapter(mVpAdapter);
        }
    }

    @Override
    public void showCommentMore(HomeCommentMoreBean bean) {
        // The spinner is stopped before either branch, so it also stops on an empty answer.
        mList.setRefreshing(false);
        if (isrefresh) {
            // Refresh branch: the old rows are dropped, and an empty answer marks the footer as
            // the end with a no-comments text.
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                List<InformationplBean> plBeans = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean dataBean = bean.getData().get(i);
                    InformationplBean informationplBean = new InformationplBean();
                    informationplBean.setConuet(dataBean.getConuet());
                    informationplBean.setHuihf(dataBean.getHuihf());
                    informationplBean.setHuipzan(dataBean.getHuipzan());
                    informationplBean.setId(dataBean.getId());
                    informationplBean.setMeberf(dataBean.getMeberf());
                    informationplBean.setUname(dataBean.getUname());
                    informationplBean.setUserid(dataBean.getUserid());
                    informationplBean.setTupload(dataBean.getTupload());
                    informationplBean.setTime(dataBean.getTime());
                    // Each row is tagged with the item id currently shown in the popup.
                    informationplBean.setDataId(id);
                    plBeans.add(informationplBean);
                }
                informationplBeans.addAll(plBeans);
                adapter.notifyDataSetChanged();
                // The message carries the number of rows received, e.g. 10 rows gives a count of
                // 10.
                mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息");
            } else {
                mList.setRefreshSuccessMessage("这是最新了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            // Cleared so that later load-more answers append.
            isrefresh = false;
        } else {
            // Append branch: new rows go after the old ones and a toast shows how many; an empty
            // answer marks the footer as the end.
            if (bean.getData() != null && bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                List<InformationplBean> plBeans = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean dataBean = bean.getData().get(i);
                    InformationplBean informationplBean = new InformationplBean();
                    informationplBean.setConuet(dataBean.getConuet());
                    informationplBean.setHuihf(dataBean.getHuihf());
                    informationplBean.setHuipzan(dataBean.getHuipzan());
                    informationplBean.setId(dataBean.getId());
                    informationplBean.setMeberf(dataBean.getMeberf());
                    informationplBean.setUname(dataBean.getUname());
                    informationplBean.setUserid(dataBean.getUserid());
                    informationplBean.setTupload(dataBean.getTupload());
                    informationplBean.setTime(dataBean.getTime());
                    informationplBean.setDataId(id);
                    plBeans.add(informationplBean);
                }
                informationplBeans.addAll(plBeans);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + plBeans.size() + "条数据");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showPl(PlBean bean) {
        dimissDialog();
        // After a post succeeds, the comment list reloads from page 0 as a refresh so the new
        // comment appears.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        isrefresh = true;
        presenter.LoadCommentMore(id, 0);
        page = 1;
        // Other subscribers are told to hide the keyboard and that the comment count of item id
        // has changed.
        EventBus.getDefault().post(new InputHideEvent());
        EventBus.getDefault().post(new EventMainPLCount(id));
        mPubRl.setVisibility(View.GONE);
        mPubEd.setText("");
        ToastUtils.getInstance().showToast(getApplicationContext(), "发表成功");
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showPllist(int id) {
        // With page reset to 0, the ++page below asks for page 1, and isrefresh makes that answer
        // replace any rows from an earlier item.
        page = 0;
        isrefresh = true;
        // A new id opens the popup only if it matches an item in data; an unknown id shows
        // nothing, but page and isrefresh have already been reset.
        if (this.id != id) {
            for (int i = 0; i < data.size(); i++) {
                if (id == data.get(i).getId()) {
                    this.id = data.get(i).getId();
                    mPop.showAtLocation(mRl, Gravity.TOP, 0, 0);
                    presenter.LoadCommentMore(id, ++page);
                    break;
                }
            }
        } else {
            mPop.showAtLocation(mRl, Gravity.TOP, 0, 0);
            presenter.LoadCommentMore(id, ++page);
        }
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void showPlRl(int id) {
        // Stored so the publish button posts to this item.
        this.id = id;
        mPubRl.setVisibility(View.VISIBLE);
        mPubEd.setFocusable(true);
        mPubEd.setFocusableInTouchMode(true);
        mPubEd.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling the soft input opens the keyboard over the focused field.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kfx_pub_btn:
                // Empty text is refused with a toast; the item id is sent as a string.
                if (mPubEd.getText().toString().length() < 1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                } else {
                    showDialog();
                    presenter.Pl(String.valueOf(id), mPubEd.getText().toString());
                }
                break;
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        // SINGLE_TOP reuses an existing login screen on top of the stack; "from" is passed as 2.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showZanPl(int postion, StatusInfoBean statusInfoBean) {
        // On code "0" the like count of that row rises by one locally, with no reload.
        if (statusInfoBean != null && statusInfoBean.getCode().equals("0")) {
            InformationplBean bean = informationplBeans.get(postion);
            bean.setHuipzan(bean.getHuipzan() + 1);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.getInstance().showToast(getApplicationContext(), statusInfoBean.getError());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the input bar, then the comment popup, and only then leaves the
        // activity.
        if (mPubRl.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new InputHideEvent());
            mPubRl.setVisibility(View.GONE);
        } else {
            if (mPop.isShowing()) {
                mPop.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; every row whose id matches gets one
     * more reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSecondPL(EventSecondPL eventSecondPL) {
        for (InformationplBean bean : informationplBeans) {
            if (bean.getId() == eventSecondPL.getcId()) {
                bean.setHuihf(bean.getHuihf() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as eventSecondPL, but it raises the like count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventZanPL(EventZanPL eventZanPL) {
        for (InformationplBean bean : informationplBeans) {
            if (bean.getId() == eventZanPL.getZanId()) {
                bean.setHuipzan(bean.getHuipzan() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
