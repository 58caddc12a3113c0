/*
 * Shows the shop's ResultShopQuan items in a pull-to-refresh, load-more list that can be filtered
 * by text typed in the toolbar title field. Requests go to ShopQuanPresenter with a page number,
 * and replies come back through result(), whose Type decides whether datas is replaced or
 * extended. An item whose arrive_info is 2 can be acted on from the adapter: a wait dialog is
 * shown, the presenter is called with the item's position, and resultUseDiscount() updates that
 * row on success. The page counter, the search text and datas are shared by all these paths.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.ShopQuanPresenter;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.ShopQuanAdapter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopQuanView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopQuanActivity extends ToolbarSearchBaseActivity<BaseView, ShopQuanPresenter> implements View.OnClickListener,ShopQuanView {

    @BindView(R.id.rl_list)
    IRecyclerView mList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Page index sent with the next request. Every path that restarts the list sets it to 0 first,
     * because result() only ever adds to it.
     */
    private int page = 0;
    private ShopQuanAdapter adapter;
    private List<ResultShopQuan.Item> datas = new ArrayList<>();
    private String search_val = null;
    private int currentPage = -1;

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_quan;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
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
                // No connection is reported as the string "no"; the footer is hidden and nothing
                // is requested.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context,"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    // Paging goes on only when the footer permits it and the list already has
                    // items.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        if (StringUtils.isEmpty(search_val)) {
                            presenter.quanList(page);
                        } else {//搜索
                            presenter.quanSearchList(page, search_val);
                        }
                    }
                }
            }
        });


        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }else{
                    // page must be reset here: the replacing branch of result() does not reset it,
                    // it only adds one for a non-empty reply.
                    page = 0;
                    if (StringUtils.isEmpty(search_val)) {
                        presenter.quanList(page);
                    } else {//搜索
                        presenter.quanSearchList(page, search_val);
                    }
                }
            }
        });

        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from the first page with the current search text.
                page = 0;
                if (StringUtils.isEmpty(search_val)) {
                    presenter.quanList(page);
                } else {//搜索
                    presenter.quanSearchList(page, search_val);
                }
            }
        });

    }

    @Override
    public void initDatas() {
        adapter = new ShopQuanAdapter(this, datas);
        adapter.setItemClickListener(new ShopQuanAdapter.ItemClickListener() {
            @Override
            public void useDiscounts(int position, ResultShopQuan.Item item) {
                // Only items whose arrive_info is 2 start the request; every other value is
                // ignored.
                if (item.getArrive_info()==2){
                    toUserDiscount(position,item);
                }
            }
        });
        mList.setIAdapter(adapter);
        // The first load is unfiltered and uses page 0 from the field initializer.
        presenter.quanList(page);
    }

    private void toUserDiscount(int position, ResultShopQuan.Item item) {
        // The wait dialog stays up until resultUseDiscount() hides it.
        showWaitDialog("正在请求...");
        presenter.userDisounts(position,item);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ShopQuanPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.title_right_tv) {
            // Search text that is blank after trimming switches back to the unfiltered list.
            search_val = mTitleNameTv.getText().toString().trim();
            page = 0;
            // Hiding the footer clears any end marker left from the previous query.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            if (StringUtils.isEmpty(search_val)){
                presenter.quanList(page);
            }else{
                presenter.quanSearchList(page, search_val);
            }
        }
    }


    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void result(List<ResultShopQuan.Item> list, ShopQuanPresenter.Type type) {
        switch (type){
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Example: after onRefresh sets page to 0, a reply of 10 items makes page 1, and
                // the next load-more requests page 1.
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
                // An empty page marks the end and leaves page unchanged.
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
        // The empty view follows datas after either branch.
        if (datas.size()>0){
            ll_empty.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultUseDiscount(int position, JsonObject jsObject) {
        // The dialog is hidden before the code check so it closes on success and on failure.
        hideWaitDialog();
        // position indexes datas as it was when the request was made, so the list must still hold
        // that item at the same place.
        if (jsObject.get("code").getAsInt() == 0) {//成功
            // With arrive_info set to 1, the item no longer passes the check in useDiscounts.
            datas.get(position).setArrive_info(1);
            adapter.notifyDataSetChanged();
        } else {
            // For a non-zero code, the reply's error string is shown as a toast.
            String error = jsObject.get("error").getAsString();
            ToastUtils.getInstance().showToast(context,error);
        }
    }
}
