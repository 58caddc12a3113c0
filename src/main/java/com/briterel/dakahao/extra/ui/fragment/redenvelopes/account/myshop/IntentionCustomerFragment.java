/*
 * Shows a pull-to-refresh, paged list of shop customers requested from ShopCustomerPresenter with
 * list type 3, under a header that shows the server's total. Refresh, the first load and a tap on
 * the empty view ask for page 0, while reaching the end of the list asks for the current page.
 * Responses come back through update, which replaces or appends to datas, advances page and sets
 * the footer and empty view.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.DrawRecoderPresenter;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.ShopCustomerPresenter;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.ShopCustomerAdapter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopCustomerView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：意向客户
 */
public class IntentionCustomerFragment extends BaseFragemnt<BaseView, ShopCustomerPresenter> implements ShopCustomerView{

    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    ShopCustomerAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Counts the non-empty pages received since the last reset and is also the next page to
     * request. A first load with rows makes it 1, so the next load-more asks for page 1.
     */
    private int page = 0;

    private List<ResultShopCustomer.Item> datas = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_intention_customer;
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();

        // Pauses Glide image requests while the list moves and resumes them once it is idle.
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    //暂停加载图片
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // NetWorkisok returns a string, and "no" means offline; in that case the footer is
                // hidden rather than left in a loading state.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // 当loadMoreFooterView.canLoadMore()返回true的时候,可以执行加载更多操作
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        // Reached only when the footer allows it and rows already exist, so an
                        // empty list never pages; adapter is assigned in initDatas, which must
                        // have run first.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        //请求服务器
                        presenter.customerList(3, page);
                    }
                }
            }
        });

        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    // No request is sent here, so update will not stop the spinner; it is stopped
                    // on this line instead.
                    mList.setRefreshing(false);
                } else {
                    page = 0;
                    //请求服务器
                    presenter.customerList(3, page);
                }
            }
        });
        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries page 0 without the network check or footer reset that pull-to-refresh
                // does.
                page = 0;
                //请求服务器
                presenter.customerList(3, page);
            }
        });
    }

    @Override
    protected void initDatas() {
        // The adapter is built over datas, which update later changes before notifying it.
        adapter = new ShopCustomerAdapter(getContext(), datas);
        mList.setIAdapter(adapter);
        //请求服务器
        presenter.customerList(3, page);
    }

    @Override
    public ShopCustomerPresenter initPresenter() {
        return new ShopCustomerPresenter(this, getContext(), this);
    }

    /**
     * 成功获取客户列表数据
     */
    @Override
    public void update(List<ResultShopCustomer.Item> list, DrawRecoderPresenter.Type type, int total) {
        tv_notice.setText("意向客户("+total+")：领取您店铺红包的用户");
        // Both refresh types replace the rows and both load-more types append; any other type goes
        // straight to the empty-view check.
        switch (type) {
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Rows are cleared even if the new page is empty, so a refresh that returns
                // nothing leaves an empty list with page at 0.
                datas.clear();
                adapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case LOADMORE:
            case SEARCHLOADMORE:
                // A non-empty page advances page and appends its rows; an empty one sets the
                // footer to THE_END with its end text and leaves page unchanged.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (list.size() > 0) {
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }
                break;
        }
        // Recomputed after every response, so the empty view reappears when a refresh returns
        // nothing.
        if (datas.size() > 0){
            ll_empty.setVisibility(View.GONE);
        }else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {

    }
}
