/*
 * Shows a paged list of dynamic messages from DtMessagePresenter. initDatas requests page 0 behind
 * a dialog. showMessage builds the adapter from the first answer and appends later pages through
 * it. showError closes the dialog and steps page back after a failed load-more. Pull-to-refresh is
 * off, and rows take swipe gestures through SwipeItemLayout's touch listener.
 */
package com.briterel.dakahao.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.DtMessageBean;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.DtMessageAdapter;
import com.briterel.dakahao.ui.presenter.DtMessagePresenter;
import com.briterel.dakahao.ui.view.DtMessageView;
import com.briterel.dakahao.ui.view.SwipeItemLayout;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.List;

public class DtMessageActivity extends ToolbarBaseActivity<BaseView, DtMessagePresenter> implements DtMessageView {

    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * The first page's list, handed to the adapter; later pages go in through adapter.addAll.
     */
    private List<DtMessageBean.DataBean> data;
    @BindView(R.id.systemmessage_list)
    IRecyclerView mList;
    /**
     * Index of the last requested page, starting at the 0 that initDatas asks for.
     */
    private int page = 0;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }


    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected String getSubTitleName() {
        return "动态消息";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_systemmessage;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);

    }

    @Override
    public void initDatas() {
        showDialog();
        presenter.getDtMessage(0);
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(this));

        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more runs only once more than 6 rows are shown, so a first page of 6 or
                // fewer never asks for page 1.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 6) {
                    if (NetWorkUtils.NetWorkisok(DtMessageActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        // Offline, page is left unchanged and the footer hidden, so the next
                        // scroll tries the same page again.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // page is advanced before the request. showError rolls it back, so
                        // the next attempt asks for the same page again.
                        page++;
                        presenter.getDtMessage(page);
                    }
                }
            }
        });
        mList.setRefreshEnabled(false);

        // Lets a SwipeItemLayout row be swiped open from list touches.
        mList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    @Override
    public BasePresenter initPresenter() {
        return new DtMessagePresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        // page is above 0 only after a load-more request, so a failed first load leaves the footer
        // alone. If a request for page 2 fails, page goes back to 1 and the next scroll asks for 2
        // again.
        if (page > 0) {
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();
    }

    @Override
    public void showMessage(DtMessageBean bean) {
        dimissDialog();
        if (bean != null && bean.getData() != null) {
            // No adapter yet means this is the answer to the first request.
            if (adapter == null) {
                data = bean.getData();
                adapter = new DtMessageAdapter(this, data);
                mList.setIAdapter(adapter);
                // An empty first page ends paging and shows the no-messages text.
                if (data.size() == 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂无任何消息");
                }

            } else {
                // A non-empty later page is appended and the footer hidden. An empty one ends
                // paging with "没有更多了".
                if (bean.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(bean.getData());
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }

            }
        }
    }
}
