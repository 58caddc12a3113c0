/*
 * Shows the user's spread entries in a pull-to-refresh, load-more IRecyclerView. Pages are
 * requested through MySpreadPresenter with the integer "info" argument and come back through
 * mySpread. A refresh sets isrefresh and resets page to 0, and a load-more increments page before
 * requesting. mySpread and showError use isrefresh and page to decide whether to replace rows,
 * append them or roll back, since there is no separate load-more flag.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter.card;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.card.BeanSpread;
import com.briterel.dakahao.extra.presenter.user.card.MySpreadPresenter;
import com.briterel.dakahao.extra.ui.adapter.card.MySpreadCardAdapter;
import com.briterel.dakahao.ui.view.card.MySpreadView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的推广列表
 * 根据传递的 info 参数进行请求
 */
public class MySpreadFragment extends BaseFragemnt<BaseView,MySpreadPresenter> implements MySpreadView{

    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    MySpreadCardAdapter adapter;
    LoadMoreFooterView loadMoreFooterView;
    private boolean isrefresh;
    /**
     * Rows handed to the adapter; a load-more appends to this list in place and then notifies the
     * adapter.
     */
    private List<BeanSpread> dataList = new ArrayList<>();
    /**
     * Zero-based page index, e.g. 0 becomes 1 on the first load-more.
     */
    private int page=0;
    private Integer info =0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be given an arguments Bundle; a missing "info" key falls back to 0.
        info=getArguments().getInt("info",0);
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so an earlier end or loading state does not show during the
                // refresh.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    // No request is sent, so the spinner is stopped here.
                    mList.setRefreshing(false);
                } else {
                    isrefresh = true;
                    page = 0;
                    presenter.mySpread(page,info);
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //进行分页加载
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // Loads only when the footer allows it and rows already exist.
                    if (loadMoreFooterView.canLoadMore() &&
                            adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Incremented before the request; showError steps it back on failure.
                        page++;
                        presenter.mySpread(page,info);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        dataList=new ArrayList<>();
        adapter= new MySpreadCardAdapter(getContext(),dataList,info,MySpreadFragment.this);
        mList.setIAdapter(adapter);
        // The first load of page 0 with isrefresh false is handled by mySpread's append branch.
        presenter.mySpread(page,info);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_showing;
    }

    @Override
    public void onProgressDialogCancel() {
        super.onProgressDialogCancel();
    }

    @Override
    public MySpreadPresenter initPresenter() {
        return new MySpreadPresenter(this,getContext(),this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
        hideWaitDialog();
        if (isrefresh) {
            isrefresh = false;
            mList.setRefreshing(false);
        } else if (page > 0) {
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void mySpread(List<BeanSpread> list) {
        mList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            dataList.clear();
            dataList.addAll(list);
            adapter= new MySpreadCardAdapter(getContext(),dataList,info,MySpreadFragment.this);
            mList.setIAdapter(adapter);
            if (dataList.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
        } else if (isrefresh) {
            adapter.clear();
            // A null or empty refresh result shows the "nothing published" footer.
            if (list!= null&&list.size()>0) {
                adapter.addAll(list, 0);
                mList.setRefreshSuccessMessage("刷新了" +list.size() + "条信息");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // This branch calls size() on list, so list must not be null here.
            if (list.size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (page == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            } else {
                loadMoreFooterView.setLoadText("没有更多了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }
}
