/*
 * Shows a two-column, paged list of items that is loaded through HomePresenter, with
 * pull-to-refresh and load-more. initViews wires the listeners and the adapter, and initDatas
 * requests the first page. The presenter then answers through showListData or showError. The
 * isrefresh and isloadmore flags tell those callbacks which request they are answering, and page
 * tracks the next page number. EventBus subscribers raise the comment, like or dislike count of
 * the matching items in place and redraw the list.
 */
package com.briterel.dakahao.ui.fragment;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.KfxRefreshEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.utils.DeviceUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemKfxAdapter;
import com.briterel.dakahao.ui.presenter.HomePresenter;
import com.briterel.dakahao.ui.view.HomeView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KfxFragment extends BaseFragemnt<BaseView, HomePresenter>
        implements HomeView {
    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;
    private ARecyclerBaseAdapter adapter;
    /**
     * initDatas sets this to 1, refresh resets it to 1, and each load-more increments it before
     * the request, so it holds the last page requested.
     */
    private int page = 0;
    private List<HomeListBean.DataBean> data = new ArrayList<>();
    private boolean isrefresh = false;
    private boolean isloadmore = false;
    private LoadMoreFooterView loadMoreFooterView;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_item;
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    adapter.clear();
                    // The list is emptied before the request, and showListData adds the new rows
                    // back when isrefresh is set.
                    isrefresh = true;
                    // Refresh asks for page 0, then sets page to 1, so the next load-more requests
                    // page 2.
                    presenter.LoadHomeListMore(6, 0, DeviceUtils.getUniqueId(getContext()));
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
                    // Load-more is skipped while the footer is busy or at its end, and while the
                    // list is empty, so it cannot run before the first page arrives.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        isloadmore = true;
                        presenter.LoadHomeListMore(6, ++page, DeviceUtils.getUniqueId(getContext()));
                    }
                }
            }
        });
        adapter = new HomeItemKfxAdapter(getContext(), data);
        mList.setIAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        // Reset to 0 so that ++page requests page 1.
        page = 0;
        showDialog();
        presenter.LoadHomeListMore(6, ++page, DeviceUtils.getUniqueId(getContext()));
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this, getContext(), this);
    }

    @Override
    public void startlogin() {

    }

    @Override
    public void showError() {
        showErrors();
        // A failed load-more rolls back the page it incremented, so the next try asks for the same
        // page again. Refresh and initial-load failures only reset the UI.
        if (isloadmore) {
            page--;
            isloadmore = false;
        }
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    /**
     * No threadMode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onEventMainThread(KfxRefreshEvent event) {
        //布局刷新
        mList.scrollToPosition(0);
        mList.setRefreshing(true);
    }


    @Override
    public void showListData(HomeListBean bean) {
        dimissDialog();
        isloadmore = false;
        mList.setRefreshing(false);
        // A null data list leaves the list untouched; only the dialog and the refresh indicator
        // are reset.
        if (bean.getData() != null){
            if (isrefresh) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    data.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息");
                } else {
                    mList.setRefreshSuccessMessage("这是最新了");
                }
                isrefresh = false;
            } else {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "加载了" + bean.getData().size() + "条信息");
                    data.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }
    @Override
    public void showZan(int position, StatusInfoBean statusInfo, HomeListBean.DataBean dataBean) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount count) {
          // Matches on the numeric id and increments every matching entry, then redraws once.
          for(HomeListBean.DataBean dataBean:data){
              if(dataBean.getId().intValue()==count.getId()){
                  dataBean.setComment(dataBean.getComment().intValue()+1);
              }
          }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainLikeCount(EventMainLikeCount count) {
        // Same matching as the comment counter, but raises the like count.
        for(HomeListBean.DataBean dataBean:data){
            Log.i(TAG,dataBean.getId()+"/"+count.getId());
            if(dataBean.getId().intValue()==count.getId()){
                dataBean.setGive_zan(dataBean.getGive_zan().intValue()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainUnLikeCount(EventMainUnLikeLikeCount count) {
        // Same matching, but raises the dislike count.
        for(HomeListBean.DataBean dataBean:data){
            if(dataBean.getId().intValue()==count.getId()){
                dataBean.setGive_cha(dataBean.getGive_cha().intValue()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
