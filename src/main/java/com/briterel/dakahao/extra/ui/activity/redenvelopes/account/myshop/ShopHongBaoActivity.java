/*
 * Shows the shop's red-envelope items in a pull-to-refresh, load-more list that can be filtered by
 * text typed in the toolbar title field. Every request goes to MyShopHongbaoPresenter with a page
 * number. Replies come back through result(), where the reported Type decides whether the list is
 * replaced or extended. The page counter, the search text and the datas list shared with the
 * adapter are read and reset by refresh, load-more, search and the empty-view tap alike. Tapping
 * an item's record action opens DrawRecoderActivity with that item's id.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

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
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.MyShopHongbaoPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.IndexAccountActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.ShopHongbaoAdapter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopHongbaoView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopHongBaoActivity extends ToolbarSearchBaseActivity<BaseView, MyShopHongbaoPresenter> implements View.OnClickListener,ShopHongbaoView {

    @BindView(R.id.rl_list)
    IRecyclerView mList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Page index sent with the next request; it counts the non-empty pages received since the last
     * replacing reply.
     */
    private int page = 0;
    private ShopHongbaoAdapter adapter;
    private List<ResultShopHongBao.Item> datas = new ArrayList<>();
    private String search_val = null;
    /**
     * Read from the launching intent's "bgo" extra; when it is 1, leaving this screen also starts
     * IndexAccountActivity with the same extra.
     */
    private int returnToIndex = 0;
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
        // Toolbar back and system back make the same check, so either way the index screen is
        // started before this one closes.
        if (returnToIndex==1){
            Intent intent = new Intent(context, IndexAccountActivity.class);
            intent.putExtra("bgo",1);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (returnToIndex==1){
            Intent intent = new Intent(context, IndexAccountActivity.class);
            intent.putExtra("bgo",1);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_hong_bao;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, so going back then only closes this screen.
        returnToIndex = getIntent().getIntExtra("bgo",0);
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("搜索");
        mTitleRightTv.setOnClickListener(this);

        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // NetWorkisok reports no connection as the string "no"; the footer is then hidden
                // and no request is made.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context,"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    // Load-more runs only when the footer allows it and the list already has
                    // items, so an empty list is filled only by refresh, search or the empty-view
                    // tap.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        if (StringUtils.isEmpty(search_val)) {
                            presenter.hongbaoList(2, page);
                        } else {//搜索
                            presenter.hongbaoSearchList(2, page, search_val);
                        }
                    }
                }
            }
        });

        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hiding the footer first keeps a leftover end or loading marker from showing over
                // the refreshed list.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }else{
                    if (StringUtils.isEmpty(search_val)) {
                        // Refresh always asks for page 0; page itself is set back to 0 when the
                        // reply reaches result().
                        presenter.hongbaoList(2, 0);
                    } else {//搜索
                        presenter.hongbaoSearchList(2, 0, search_val);
                    }
                }
            }
        });

        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from the first page with the current search text,
                // if any.
                page = 0;
                if (StringUtils.isEmpty(search_val)) {
                    presenter.hongbaoList(2, page);
                } else {//搜索
                    presenter.hongbaoSearchList(2, page, search_val);
                }
            }
        });

    }

    @Override
    public void initDatas() {
        // The adapter is given datas itself, so result() changes the list by editing datas and
        // notifying the adapter.
        adapter = new ShopHongbaoAdapter(this, datas);
        adapter.setOnItemClickListener(new ShopHongbaoAdapter.OnItemClickListener() {
            @Override
            public void onRecorder(ResultShopHongBao.Item item) {
                Intent intent = new Intent(context, DrawRecoderActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        mList.setIAdapter(adapter);
        presenter.hongbaoList(2,page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new MyShopHongbaoPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.title_right_tv) {
            // The search text comes from the toolbar title field; searching with it blank returns
            // to the unfiltered list.
            search_val = mTitleNameTv.getText().toString().trim();
            page = 0;
            // The new query starts at page 0, and hiding the footer clears any end marker from the
            // previous query.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            if (StringUtils.isEmpty(search_val)){
                presenter.hongbaoList(2,page);
            }else{
                presenter.hongbaoSearchList(2,page,search_val);
            }
        }
    }



    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void showError() {
        // A failed request stops both the footer and the refresh spinner so neither keeps showing
        // progress.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    @Override
    public void result(List<ResultShopHongBao.Item> list,MyShopHongbaoPresenter.Type type) {
        switch (type){
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                datas.clear();
                // Example: a refresh returning 10 items leaves page at 1; the next load-more asks
                // for page 1 and, with 10 more items, page becomes 2. An empty refresh leaves page
                // at 0 and the list empty.
                page = 0;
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
                // An empty page marks the end: page is not advanced and the footer shows the
                // no-more text.
                if (list.size() <= 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }else{
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        // The empty view follows datas, whichever branch ran.
        if (datas.size()>0){
            ll_empty.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.VISIBLE);
        }
    }
}
