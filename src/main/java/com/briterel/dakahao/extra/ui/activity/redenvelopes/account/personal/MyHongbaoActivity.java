/*
 * Shows the user's own red-envelope items as a paged list with pull-to-refresh, load-more and an
 * optional search filter typed into the toolbar title field. Every request goes through
 * HongbaoPresenter, either hongbaoList(page) or hongbaoSearchList(page, search_val). The answer
 * comes back through result(), where the load type decides whether rows are replaced or appended.
 * The refresh, load-more, empty-view retry and search-button paths all share page and search_val,
 * so a follow-up request hits the same endpoint with the next page number. The adapter is created
 * in initDatas and read by the load-more listener, so that listener relies on initDatas having
 * run.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.personal.HongbaoPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.HongBaoDetailActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.personal.HongbaoAdapter;
import com.briterel.dakahao.extra.ui.view.RecycleViewDivider;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.PersonalHongbaoView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHongbaoActivity extends ToolbarSearchBaseActivity<BaseView,HongbaoPresenter> implements View.OnClickListener,PersonalHongbaoView {
    @BindView(R.id.rl_list)
    IRecyclerView mList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Wraps the same datas list that result() mutates, so notifyDataSetChanged is enough to show
     * new rows.
     */
    private HongbaoAdapter adapter;
    /**
     * Next page to request. It is reset to 0 by refresh, search and retry, and advanced only when
     * a response carries at least one item, so an empty response leaves the next request on the
     * same page.
     */
    private int page = 0;
    private List<ResultHongbao.Item> datas = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Last search term; when StringUtils.isEmpty reports it empty, the unfiltered list is used. It
     * persists across refresh, load-more and retry, so those stay on search results until search
     * is pressed again.
     */
    private String search_val = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_hongbao;
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        // The right-hand title text acts as the search button and is handled in onClick.
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("搜索");
        mTitleRightTv.setOnClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is transparent, so it only adds 20 units of spacing between rows.
        mList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,20, getResources().getColor(android.R.color.transparent)));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The network helper returns "no" when offline; the footer is hidden and no
                // request is sent.
                if (NetWorkUtils.NetWorkisok(context).equals("no")){
                    ToastUtils.getInstance().showToast(context,"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else {
                    // Requires existing rows, so an empty list never triggers a load-more for page
                    // 0; the footer's own canLoadMore gate is also checked.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        if (StringUtils.isEmpty(search_val)){
                            presenter.hongbaoList(page);
                        }else {
                            presenter.hongbaoSearchList(page,search_val);
                        }
                    }
                }
            }
        });
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any leftover loading or end state on the footer before a fresh first
                // page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // Restarts from the first page; the old rows are only cleared when the refresh
                    // response reaches result().
                    page = 0;
                    if (StringUtils.isEmpty(search_val)){
                        presenter.hongbaoList(page);
                    }else {
                        presenter.hongbaoSearchList(page,search_val);
                    }
                }
            }
        });
        // The empty placeholder doubles as a retry button for the first page with the current
        // search term; unlike refresh, it does not check the network first.
        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (StringUtils.isEmpty(search_val)){
                    presenter.hongbaoList(page);
                }else {
                    presenter.hongbaoSearchList(page,search_val);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        adapter = new HongbaoAdapter(MyHongbaoActivity.this,datas);
        adapter.setItemClickListener(new HongbaoAdapter.OnItemClickListener() {
            @Override
            public void goTodetail(int id) {
                Intent intent = new Intent(context, HongBaoDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        mList.setIAdapter(adapter);
        // Initial load: page 0 of the unfiltered list, since search_val is still null.
        presenter.hongbaoList(page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new HongbaoPresenter(this,this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_tv:
                // Example: title text "  abc " becomes "abc" and requests search page 0, while a
                // blank title returns to the unfiltered list.
                search_val = mTitleNameTv.getText().toString().trim();
                page = 0;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (StringUtils.isEmpty(search_val)){
                    presenter.hongbaoList(page);
                }else {
                    presenter.hongbaoSearchList(page,search_val);
                }
                break;
        }
    }

    /**
     * Refresh types replace the rows and load-more types append them. Example: a refresh from page
     * 0 returning 10 items sets page to 1; a later load-more returning 0 items leaves page at 1
     * and marks the footer as the end.
     */
    @Override
    public void result(List<ResultHongbao.Item> beans, BasePresenter.LoadType loadType) {
        switch (loadType) {
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Clearing happens before the size check, so an empty refresh empties the list and
                // the placeholder appears below.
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
        // Placeholder visibility follows datas after either branch, including an empty refresh.
        if (datas.size() > 0){
            ll_empty.setVisibility(View.GONE);
        }else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        // Resets both indicators so a failed request does not leave the list stuck in a loading
        // state.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }
}
