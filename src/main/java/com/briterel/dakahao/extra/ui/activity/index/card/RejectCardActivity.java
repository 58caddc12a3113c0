/*
 * Shows a paged list of the user's cards under the title "card rejection" and lets the user delete
 * one after confirming. initDatas builds the adapter over dataList and asks the presenter for page
 * 0. The pull-to-refresh and load-more listeners set in initViews call presenter.myCard, and the
 * presenter answers through myCard, deleteSuccess and showError. The isrefresh flag and the page
 * counter are shared between the listeners and myCard, and decide whether a response replaces the
 * list or is appended to it.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.extra.presenter.user.card.RejectCardPresenter;
import com.briterel.dakahao.extra.ui.adapter.card.RejectCardAdapter;
import com.briterel.dakahao.ui.view.card.MyCardView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 名片驳回
 */
public class RejectCardActivity extends ToolbarBaseActivity<BaseView, RejectCardPresenter>
        implements  MyCardView{

    /**
     * Filled by RejectCardActivity_ViewBinding from R.id.fragment_my_list.
     */
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    /**
     * Created in initDatas; myCard builds its own adapter if this is still null when a response
     * arrives.
     */
    RejectCardAdapter adapter;

    /**
     * Taken from mList in initViews; its GONE, LOADING and THE_END states gate the load-more
     * listener and carry the empty or end-of-list text.
     */
    LoadMoreFooterView loadMoreFooterView;
    /**
     * The same list object is handed to the adapter, so adding or removing here and then calling
     * notifyDataSetChanged updates the view.
     */
    private List<BeanMyCard.Data> dataList = new ArrayList<>();

    /**
     * True from a pull-to-refresh request until its response, so myCard clears the list instead of
     * appending.
     */
    private boolean isrefresh;
    /**
     * Zero-based page number; refresh resets it to 0 and load-more pre-increments it, so the first
     * load-more after a refresh requests page 1.
     */
    private int page = 0;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reject_card;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "名片驳回";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(context));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so an earlier end-of-list text is not shown while refreshing.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // When offline no request is sent, so the spinner is stopped here because no
                // response will stop it.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }
                // Set before the request so the response is handled as a replacement of the list.
                isrefresh = true;
                page = 0;
                presenter.myCard(page);
            }

        });

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    // Offline load-more puts the footer in its end state instead of sending a
                    // request.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // Requests only if the footer allows it and the list already has rows; LOADING
                    // is set before the call.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.myCard(++page);
                    }
                }
            }
        });

    }

    @Override
    public void initDatas() {
        // A fresh list shared with the new adapter below.
        dataList = new ArrayList<>();
        adapter = new RejectCardAdapter(context, dataList, this);
        // Confirming dismisses the dialog, shows a wait dialog and asks the presenter to delete;
        // deleteSuccess or showError later hides the wait dialog.
        adapter.setMyCardClickListener(new RejectCardAdapter.MyCardClickListener() {
            @Override
            public void delete(final int id, final int position) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setCustomImage(null)
                        .setContentText("确定要删除该名片?")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                showWaitDialog("正在删除...");
                                presenter.delete(id,position);
                            }
                        }).setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();
            }
        });

        mList.setIAdapter(adapter);
        // Initial load; isrefresh is false here, so the response goes through the append branch of
        // myCard.
        presenter.myCard(page);
    }

    @Override
    public RejectCardPresenter initPresenter() {

        return new RejectCardPresenter(this, this, this);
    }


    @Override
    protected void goBack() {
        finish();
    }


    @Override
    public void refreshSuccess(int id, int position) {

    }

    @Override
    public void refresh2078(int id, int position) {
    }

    /**
     * Three cases: no adapter yet (fill dataList and create one), refresh (clear and insert at 0),
     * or paging (append). An empty first page shows "nothing published yet" in the footer.
     */
    @Override
    public void myCard(BeanMyCard myCard) {
        if (adapter == null) {
            dataList.clear();
            dataList.addAll(myCard.getData());
            adapter = new RejectCardAdapter(context, dataList, this);
            mList.setIAdapter(adapter);
            if (dataList.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
        } else {
            if (isrefresh) {
                adapter.clear();

                // Only the refresh branch guards against null data; the append branch below calls
                // size() directly.
                if (myCard.getData() != null && myCard.getData().size() > 0) {
                    adapter.addAll(myCard.getData(), 0);
                    mList.setRefreshSuccessMessage("刷新了" + myCard.getData().size() + "条信息");
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂未发布任何内容");
                }
                isrefresh = false;
                mList.setRefreshing(false);
            } else {
                if (myCard.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    dataList.addAll(myCard.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page 0 means there is no content at all, while an empty later page
                    // means the end of the list ("no more").
                    if (page == 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        loadMoreFooterView.setLoadText("暂未发布任何内容");
                    } else {
                        loadMoreFooterView.setLoadText("没有更多了");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }

                }

            }
        }
    }

    @Override
    public void deleteSuccess(int id, int position) {
        hideWaitDialog();
        // position is used as an index into dataList, the list the adapter displays.
        dataList.remove(position);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void showError() {
        // Shows a "delete error" toast and closes the wait dialog opened before presenter.delete.
        ToastUtils.getInstance().showToast(context, "删除异常");
        hideWaitDialog();

    }
}
