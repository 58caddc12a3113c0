/*
 * Shows system messages as a paged list with swipeable rows. initDatas loads page 0 behind a
 * progress dialog, and reaching the list's end requests the next page. showMessage builds the
 * adapter from the first response or appends later pages, while showError rolls back a failed page
 * request. Deleting goes through a confirmation dialog to the presenter, and showDelete removes
 * the row from the data list.
 */
package com.briterel.dakahao.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.SystemMessageBean;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.SystemMessageAdapter;
import com.briterel.dakahao.ui.presenter.SystemMessagePresenter;
import com.briterel.dakahao.ui.view.SwipeItemLayout;
import com.briterel.dakahao.ui.view.SystemMessageView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.List;

public class SystemMessageActivity extends ToolbarBaseActivity<BaseView, SystemMessagePresenter> implements SystemMessageView, SystemMessageAdapter.SystemMesageDeleteInter {

    @BindView(R.id.systemmessage_list)
    IRecyclerView mList;
    /**
     * Zero-based index of the last page requested; it is incremented before each load-more call
     * and decremented again in showError if that call fails.
     */
    private int page = 0;
    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * The first response's list, handed to the adapter's constructor; showDelete removes entries
     * from it.
     */
    private List<SystemMessageBean.DataBean> data;
    /**
     * Marks an in-flight load-more so showError knows whether to undo the page increment; the
     * initial page-0 load leaves it false.
     */
    private boolean loadingMore = false;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "系统消息";
    }


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_systemmessage;
    }

    @Override
    public void initDatas() {
        showDialog();
        presenter.getSystemMessage(0);
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only when the footer allows it and the adapter reports more than 6
                // items, so a short first page never triggers a request. With no network, the
                // footer is hidden and page stays unchanged.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 6) {

                    if (NetWorkUtils.NetWorkisok(SystemMessageActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        return;
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page++;
                    loadingMore = true;
                    presenter.getSystemMessage(page);

                }
            }
        });

        // Pull-to-refresh is off, so the list only grows through load-more.
        mList.setRefreshEnabled(false);

        // Routes touch events to the swipeable row layouts.
        mList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    @Override
    public BasePresenter initPresenter() {
        return new SystemMessagePresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        // For example, a failed request for page 3 sets page back to 2, so the next load-more asks
        // for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();
    }

    @Override
    public void showMessage(SystemMessageBean systemMessageBean) {
        dimissDialog();
        loadingMore = false;
        if (systemMessageBean != null && systemMessageBean.getData() != null) {
            // The first non-null response builds the adapter. An empty first page shows the end
            // footer with a no-messages label instead.
            if (adapter == null) {
                data = systemMessageBean.getData();
                adapter = new SystemMessageAdapter(this, data, this);
                mList.setIAdapter(adapter);
                if (data.size() == 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂无任何消息");
                }

            } else {
                // Later pages are appended to the adapter. An empty page sets the footer to
                // THE_END with a no-more label.
                if (systemMessageBean.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(systemMessageBean.getData());
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }
            }
        }
    }

    @Override
    public void showDelete(int position) {
        // position is one higher than the index in data, so position 3 removes data.get(2). The
        // rows change only if the adapter reads this same list.
        data.remove(position - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(final int id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除");
        builder.setNegativeButton("取消", null);
        // The id and row position reach the presenter only after confirmation; the cancel button
        // just closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.delSystemMessage(id, position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Back-key dismissal is turned off on the dialog that is already showing, so the user must
        // pick a button.
        dialog.setCancelable(false);
    }
}
