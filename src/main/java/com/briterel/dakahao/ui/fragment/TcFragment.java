/*
 * Shows a paged, pull-to-refresh list from HomePresenter and keeps the rows in the data list
 * handed to the adapter. The listeners check the network and request a page. Replies arrive in
 * showListData or showError, where the isrefresh and isloadmore flags decide whether to replace
 * rows, append them or roll back the page counter. EventBus events scroll to the top and refresh,
 * or raise comment, like and dislike counts in place.
 */
package com.briterel.dakahao.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.TcRefreshEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.utils.DeviceUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemTcAdapter;
import com.briterel.dakahao.ui.presenter.HomePresenter;
import com.briterel.dakahao.ui.view.HomeView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcFragment extends BaseFragemnt<BaseView, HomePresenter> implements HomeView {
    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;

    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Last page requested; it starts at 0, so initDatas asks for page 1.
     */
    private int page = 0;

    private List<HomeListBean.DataBean> data = new ArrayList<>();

    private boolean isrefresh = false;

    /**
     * Marks a load-more in flight so that showError can undo its page increment.
     */
    private boolean isloadmore = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_item;
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the data list, so later rows are added to data and then announced with
        // notifyDataSetChanged.
        adapter = new HomeItemTcAdapter(getContext(), data, this);
        mList.setIAdapter(adapter);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    // A refresh asks for page 0 and then sets page to 1, so the next load-more
                    // requests page 2.
                    presenter.LoadHomeListMore(11, 0, DeviceUtils.getUniqueId(getContext()));
                    page = 1;
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        isloadmore = true;
                        // Page is advanced before the request and showError steps it back, so
                        // after a failed request for page 3 the next attempt asks for page 3
                        // again.
                        page++;
                        presenter.LoadHomeListMore(11, page, DeviceUtils.getUniqueId(getContext()));
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        showDialog();
        presenter.LoadHomeListMore(11, ++page, DeviceUtils.getUniqueId(getContext()));
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this, this.getContext(), this);
    }

    @Override
    public void showError() {
        showErrors();
        if (isloadmore) {
            page--;
            isloadmore = false;
        }
        isrefresh = false;
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    //重新加载
    @Subscribe
    public void onEventMainThread(TcRefreshEvent event) {
        // Scrolling to the top first lets the refresh header show when the spinner starts.
        mList.scrollToPosition(0);
        mList.setRefreshing(true);
    }

    @Override
    public void showListData(HomeListBean list) {
        dimissDialog();
        // Any reply ends the load-more, so a later error will not step page back.
        isloadmore = false;
        mList.setRefreshing(false);
        if (list.getData() != null) {
            if (isrefresh) {
                if (list.getData() != null && list.getData().size() > 0) {
                    // A refresh empties the adapter before the new rows are appended to data.
                    adapter.clear();
                    data.addAll(list.getData());
                    adapter.notifyDataSetChanged();
                    mList.setRefreshSuccessMessage("刷新了" + list.getData().size() + "条信息");
                } else {
                    mList.setRefreshSuccessMessage("这是最新了");
                }
                isrefresh = false;
            } else {
                if (list.getData() != null && list.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    data.addAll(list.getData());
                    adapter.notifyDataSetChanged();
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "加载了" + list.getData().size() + "条信息");
                } else {
                    // An empty page leaves page at its advanced value and shows the end state in
                    // the footer.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void showZan(int i, StatusInfoBean bean, HomeListBean.DataBean item) {

    }

    @Override
    public void startlogin() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount count) {
        // Each row with the matching id gains one comment, and the adapter is redrawn even when no
        // row matches.
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId().intValue() == count.getId())
                bean.setComment(bean.getComment() + 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainLikeCount(EventMainLikeCount count) {
        // Same pattern as the comment counter, applied to likes.
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId().intValue() == count.getId())
                bean.setGive_zan(bean.getGive_zan() + 1);
        }
        adapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainUnLikeCount(EventMainUnLikeLikeCount count) {
        // Same pattern again, applied to the dislike count.
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId().intValue() == count.getId())
                bean.setGive_cha(bean.getGive_cha()+1);
        }
        adapter.notifyDataSetChanged();
    }
}
