/*
 * Shows one TJFragment for the item id taken from the launching intent, plus a full-screen popup
 * that lists that item's comments. Comment pages are requested through
 * presenter.LoadCommentMore(id, page), and the presenter answers in showCommentMore. The shared
 * isrefresh flag decides whether that answer replaces the list or appends to it, and the page
 * field tracks paging. informationplBeans is the one list that the adapter, the like callback and
 * both EventBus handlers all read and change. initDatas must run before showPllist,
 * showCommentMore or onBackPressed, because it creates mPop, mList and the adapter that those
 * methods use.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventSecondPL;
import com.briterel.dakahao.extra.event.EventZanPL;
import com.briterel.dakahao.extra.ui.adapter.TJFragmentPagerAdapter;
import com.briterel.dakahao.extra.ui.fragment.pics.TJFragment;
import com.briterel.dakahao.extra.ui.view.CustomerViewPage;
import com.briterel.dakahao.ui.adapter.HomeCommentAdapter;
import com.briterel.dakahao.ui.adapter.HomePicGridAdapter;
import com.briterel.dakahao.ui.presenter.HomeDetailPresenter;
import com.briterel.dakahao.ui.view.HomeDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the fragment's callback target and the EventBus subscriber all at
 * once. Most of the interface methods are deliberately empty, and only the comment-related ones do
 * any work.
 */
public class HomeTJDetailActivity extends BaseActivity<BaseView, HomeDetailPresenter> implements HomeDetailView, View.OnClickListener, HomePicGridAdapter.PicInter, SharePopWindow.OnItemClickListener, TJFragment.Inter {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homedetail_tj;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void back() {
    }

    private HomeCommentAdapter adapter;

    private LoadMoreFooterView loadMoreFooterView;

    private PopupWindow mPop;
    private IRecyclerView mList;
    /**
     * Holds the item id read in initDatas. The same value is passed to the fragment and to every
     * comment request.
     */
    private int id;

    @Override
    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister call in onDestroy. Without that pair,
        // EventBus would keep a reference to this activity after it has been destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initDatas() {
        // Falls back to -1 when the intent carries no "id" extra.
        id = getIntent().getIntExtra("id", -1);
        List<Fragment> fragments = new ArrayList<>();
        TJFragment tjFragment = new TJFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        tjFragment.setArguments(bundle);
        fragments.add(tjFragment);
        // This local variable shadows the field of the same name, which is why the comment code
        // below refers to this.adapter explicitly.
        TJFragmentPagerAdapter adapter = new TJFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_tj.setAdapter(adapter);
        vp_tj.setCurrentItem(0);
        // The pager holds exactly one fragment, so position 0 is the only page.
        adapter.notifyDataSetChanged();
        //评论列表
        View pl_lis = View.inflate(this, R.layout.pop_kfx_pllist, null);
        RelativeLayout r = (RelativeLayout) pl_lis.findViewById(R.id.kfx_pl_top_tl);
        // Tapping the popup's top bar closes the comment list.
        r.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        mList = (IRecyclerView) pl_lis.findViewById(R.id.kfx_pl_list);
        mList.setLayoutManager(new LinearLayoutManager(HomeTJDetailActivity.this));
        // The popup is built once here at full-screen size and is not shown until showPllist is
        // called.
        mPop = new PopupWindow(pl_lis, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // The footer starts hidden so that an empty list shows nothing at the bottom.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is allowed only when the footer permits it and at least one comment is
                // already loaded, so an empty list never requests further pages.
                if (loadMoreFooterView.canLoadMore() && HomeTJDetailActivity.this.adapter.getItemCount() > 0) {
                    if (NetWorkUtils.NetWorkisok(HomeTJDetailActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // page is incremented before the request. After an open or refresh has set
                        // page to 1, the first load-more therefore asks for page 2, the next for
                        // page 3, and so on.
                        presenter.LoadCommentMore(id, ++page);
                    }
                }
            }
        });
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 0 in replace mode and then sets page to 1, the same
                // sequence that showPllist and showP1 use.
                if (NetWorkUtils.NetWorkisok(HomeTJDetailActivity.this.context).equals("no")) {
                    ToastUtils.getInstance().showToast(HomeTJDetailActivity.this.context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    presenter.LoadCommentMore(id, 0);
                    page = 1;
                }
            }
        });
        // The adapter is built over informationplBeans, so every later change to that list needs a
        // notifyDataSetChanged call to appear on screen.
        this.adapter = new HomeCommentAdapter(this, informationplBeans);
        this.adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                // The row position is used both to pick the comment's id and as the key that
                // showZanPl receives back with the result.
                presenter.zanPl(informationplBeans.get(position).getId(), position);
            }
        });
        mList.setIAdapter(this.adapter);
    }

    @Override
    public HomeDetailPresenter initPresenter() {
        return new HomeDetailPresenter(this, this, this);
    }

    @Override
    public void setOnItemClick(View v) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // While the comment popup is open, Back closes only the popup; a second press leaves the
        // activity.
        if (mPop.isShowing()) {
            mPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showError() {

    }

    /**
     * Set to true before every page-0 request. The next showCommentMore reads it to choose replace
     * mode and then resets it.
     */
    private boolean isrefresh = false;
    /**
     * Holds the last page number that was requested. It is set to 1 after each page-0 request and
     * increased by one on each load-more.
     */
    private int page = 0;

    @Override
    public void showCommentMore(HomeCommentMoreBean bean) {
        // The refresh spinner is stopped for every response, whichever branch runs below.
        mList.setRefreshing(false);
        // Replace mode clears the adapter and fills it again from the response. An empty response
        // instead shows the end footer with the no-comments text.
        if (isrefresh) {
            //刷新界面
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                List<InformationplBean> informationplBeanlist = new ArrayList<>();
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
                    informationplBeanlist.add(informationplBean);
                }
                adapter.addAll(informationplBeanlist);
                mList.setRefreshSuccessMessage("刷新成功");
            } else {
                mList.setRefreshSuccessMessage("刷新成功");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            isrefresh = false;
        } else {
            // Append mode adds the new page to the shared list and reports the count. For example,
            // a page of 10 comments shows the toast "加载了10条评论". An empty page switches the footer
            // to the end state instead.
            if (bean.getData() != null && bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                List<InformationplBean> informationplBeanlist = new ArrayList<>();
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
                    // Appended comments also carry the activity's item id in their dataId field.
                    informationplBean.setDataId(id);
                    informationplBeanlist.add(informationplBean);
                }
                informationplBeans.addAll(informationplBeanlist);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + informationplBeanlist.size() + "条评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showDetail(HomeDetailBean bean) {

    }

    @Override
    public void showPl(PlBean bean) {

    }

    @Override
    public void showPlRl(int position) {

    }

    @Override
    public void showZan(int code, StatusInfoBean statusInfoBean) {

    }

    @Override
    public void showZanPl(int position, StatusInfoBean bean) {
        // Only the string code "0" counts as success, and the like count is then raised by one
        // locally, for example from 5 to 6. Any other code shows the server's error text, and a
        // null result is ignored.
        if (bean != null && bean.getCode().equals("0")) {
            InformationplBean informationplBean = informationplBeans.get(position);
            int zanCount = informationplBean.getHuipzan();
            informationplBean.setHuipzan(zanCount + 1);
            adapter.notifyDataSetChanged();
        } else if (bean != null) {
            ToastUtils.getInstance().showToast(getApplicationContext(), bean.getError());
        }
    }

    @Override
    public void showInfoCollected(String info) {

    }

    @Override
    public void showCollectTrue(String collect) {

    }

    @Override
    public void showDownloadedGif(String gifPath) {

    }

    @Override
    public void intoImage(int pos) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private List<InformationplBean> informationplBeans = new ArrayList<>();

    /**
     * The parameter is not used; the request always uses the activity's own id field.
     */
    @Override
    public void showPllist(int id) {
        isrefresh = true;
        presenter.LoadCommentMore(this.id, 0);
        // Sets page to 1 on every open, the same as a refresh or new post.
        page = 1;
        // The popup is anchored to the top of rl_vp and is shown at once, while the page-0 request
        // is still pending.
        mPop.showAtLocation(rl_vp, Gravity.TOP, 0, 0);
        // If comments are already loaded from an earlier opening, the footer is hidden so that a
        // stale end state does not show.
        if (informationplBeans.size() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void startlogin() {

    }

    @Override
    public void showP1(PlBean s) {
        // A code of 0 means the post succeeded. The activity then broadcasts the new count through
        // EventMainPLCount and reloads the first page in replace mode.
        if (s.getCode() == 0) {
            EventBus.getDefault().post(new EventMainPLCount(this.id));
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            isrefresh = true;
            presenter.LoadCommentMore(this.id, 0);
            page = 1;
            ToastUtils.getInstance().showToast(getApplicationContext(), "发布成功");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSecondPL(EventSecondPL secondPL) {
        // Every loaded comment whose id matches gets its reply count raised by one, and the whole
        // list is then redrawn on the main thread.
        for (InformationplBean informationplBean : informationplBeans) {
            if (informationplBean.getId() == secondPL.getcId()) {
                informationplBean.setHuihf(informationplBean.getHuihf() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventZanPL(EventZanPL zanPL) {
        // This works the same way as eventSecondPL, but raises the like count of each matching
        // comment.
        for (InformationplBean informationplBean : informationplBeans) {
            if (informationplBean.getId() == zanPL.getZanId()) {
                informationplBean.setHuipzan(informationplBean.getHuipzan() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Filled in by HomeTJDetailActivity_ViewBinding. rl_vp serves as the anchor view for the
     * comment popup.
     */
    @BindView(R.id.vp_tj)
    CustomerViewPage vp_tj;
    @BindView(R.id.rl_vp)
    RelativeLayout rl_vp;
}
