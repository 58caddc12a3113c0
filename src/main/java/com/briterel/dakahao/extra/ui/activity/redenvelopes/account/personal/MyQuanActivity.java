/*
 * Shows a paged, pull-to-refresh list of ResultQuan items in an IRecyclerView, and can filter it
 * by text typed into the toolbar title field. The list is requested from five places: the first
 * load in initDatas, pull-to-refresh, tapping the empty view, the toolbar search button, and
 * reaching the load-more footer. Each one either resets or keeps the shared page counter, then
 * calls presenter.quanList or presenter.quanSearchList depending on whether search_val is empty.
 * The presenter answers through result, whose Type says whether the page replaces or extends
 * datas, or through showError, which hides the footer and stops the refresh spinner.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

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
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.personal.QuanPresenter;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.personal.QuanAdapter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.PersonalQuanView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//我的抵用券
    public class MyQuanActivity extends ToolbarSearchBaseActivity<BaseView,QuanPresenter> implements View.OnClickListener, PersonalQuanView{
    /**
     * Next page index sent to the presenter. Refresh, search and the empty-view tap reset it to 0,
     * and it is incremented only when a response contains items, so an empty response leaves it
     * unchanged.
     */
    private int page = 0;
    /**
     * Shared with the adapter from initDatas onward; result clears and fills this same list and
     * then notifies the adapter, so it must be changed in place and never reassigned.
     */
    private List<ResultQuan.Item> datas = new ArrayList<>();
    private QuanAdapter adapter;
    /**
     * Stays null until the search button is tapped. A null or empty value selects the unfiltered
     * call, otherwise the search call; once set, it also applies to later refreshes and
     * load-mores.
     */
    private String search_val = null;
    @BindView(R.id.rl_list)
    IRecyclerView mList;
    private LoadMoreFooterView loadMoreFooterView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_quan;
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
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public void initViews() {
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("搜索");
        mTitleRightTv.setOnClickListener(this);

        mList.setLayoutManager(new LinearLayoutManager(this));

        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When offline, the footer is hidden and no request is sent.
                if(NetWorkUtils.NetWorkisok(context).equals("no") ){
                    ToastUtils.getInstance().showToast(context,"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    // Nothing is requested when the footer reports it cannot load more, or when
                    // the adapter has no items, so load-more never fetches the first page.
                    if (!loadMoreFooterView.canLoadMore() || adapter.getItemCount()<=0) return;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    if(StringUtils.isEmpty(search_val)){
                        presenter.quanList(page);
                    }else{
                        presenter.quanSearchList(page,search_val);
                    }
                }
            }
        });

        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears whatever status load-more left on the footer, such as the end-of-list
                // text, before reloading from page 0.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if(NetWorkUtils.NetWorkisok(context).equals("no") ){
                    ToastUtils.getInstance().showToast(context.getApplicationContext(),"网络连接错误");
                    // No request goes out when offline, so neither result nor showError will
                    // arrive; the spinner has to be stopped here.
                    mList.setRefreshing(false);
                }else{
                    page=0;
                    if(StringUtils.isEmpty(search_val)){
                        presenter.quanList(page);
                    }else{
                        presenter.quanSearchList(page, search_val);
                    }
                }
            }
        });

        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=0;
                if(StringUtils.isEmpty(search_val)){
                    presenter.quanList(page);
                }else{
                    presenter.quanSearchList(page, search_val);
                }
            }
        });
    }

    @Override
    public void initDatas() {

        // The adapter wraps the shared datas list, and the first request asks for page 0 with no
        // search text.
        adapter = new QuanAdapter(this,datas);
        mList.setIAdapter(adapter);

        presenter.quanList(page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new QuanPresenter(this,this,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_right_tv: // 搜索
                // The query is the trimmed text of the toolbar title view; an empty query goes
                // back to the unfiltered list, starting again at page 0.
                search_val = mTitleNameTv.getText().toString().trim();
                page = 0;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if(StringUtils.isEmpty(search_val)){
                    presenter.quanList(page);
                }else{
                    presenter.quanSearchList(page, search_val);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void showError() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    @Override
    public void result(List<ResultQuan.Item> list, QuanPresenter.Type type) {
        switch (type){
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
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
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (list.size() > 0) {
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }else{
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }
                break;
        }
        // The empty view is updated after either branch, so a refresh that returns nothing shows
        // it, and tapping it reloads page 0.
        if(datas.size()>0){
            ll_empty.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is still null if the activity is destroyed before initDatas created it.
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
    }
}
