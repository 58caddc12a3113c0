/*
 * Shows the user's invite records as a paged list with pull-to-refresh and load-more, all fetched
 * through MyInvitePresenter.myInvite(page). Responses arrive in result(), which replaces rows on
 * refresh types and appends them on load-more types, advancing page only when items came back.
 * Tapping a row opens MyInviteWebActivity for that record. The load-more listener reads the
 * adapter created in initDatas.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.personal.MyInvitePresenter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.MyInviteView;
import com.briterel.dakahao.ui.adapter.MyInviteAdapter;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends ToolbarBaseActivity<BaseView,MyInvitePresenter> implements MyInviteView {
    @BindView(R.id.rl_list)
    IRecyclerView mList;
    /**
     * 加载更多视图
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Next page to request; refresh resets it to 0, and each non-empty response adds one.
     */
    private int page = 0;
    private MyInviteAdapter adapter;
    private List<BeanMyInvite> datas = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getSubTitleName() {
        return "邀请好友领现金";
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        // Fetched before the listeners are installed because both listeners read it.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setLoadMoreEnabled(true);                     //设置可加载
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Here the footer and row-count gate comes before the network check, so when
                // offline with no rows nothing happens and no toast is shown.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                        ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.myInvite(page);
                    }
                }
            }
        });
        mList.setRefreshEnabled(true);                      //设置可下拉刷新
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // Restarts from the first page; result() clears the old rows once the response
                    // arrives.
                    page = 0;
                    presenter.myInvite(page);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        adapter = new MyInviteAdapter(this,datas);
        adapter.setItemClickListener(new MyInviteAdapter.OnItemClickListener() {
            @Override
            public void goTodetail(BeanMyInvite bean) {
                Intent intent = new Intent(context, MyInviteWebActivity.class);
                // Passes the record's id under the "id" extra for MyInviteWebActivity.
                intent.putExtra("id",bean.getId());
                context.startActivity(intent);
            }
        });
        mList.setIAdapter(adapter);
        // Initial load of page 0.
        presenter.myInvite(page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new MyInvitePresenter(this,this,this);
    }

    /**
     * Example: a first refresh returning 5 items sets page to 1, and a later load-more returning
     * none shows the end text on the footer. This screen has no empty placeholder to toggle.
     */
    @Override
    public void result(List<BeanMyInvite> beans, BasePresenter.LoadType loadType) {
        switch (loadType) {
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Clearing before the size check means an empty refresh leaves the list empty.
                datas.clear();
                adapter.notifyDataSetChanged();
                if (beans.size() > 0) {
                    page++;
                    datas.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
                break;
            case LOADMORE:
            case SEARCHLOADMORE:
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (beans.size() > 0) {
                    page++;
                    datas.addAll(beans);
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }
                break;
        }
    }

    @Override
    public void showError() {

    }
}
