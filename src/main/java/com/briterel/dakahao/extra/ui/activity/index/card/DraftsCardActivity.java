/*
 * Lists the user's draft cards in a paged IRecyclerView with pull-to-refresh and load-more. Each
 * request goes through DraftsCardPresenter.draftsCard(page), and every answer comes back to
 * myCard. The fields page and isrefresh are shared between the request sites and myCard: they tell
 * a fresh first page from an appended one. Pull-to-refresh and a PubCardSuccessEvent both reset to
 * page 0 with isrefresh set. Load-more raises page by one.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.event.PubCardSuccessEvent;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.extra.presenter.user.card.DraftsCardPresenter;
import com.briterel.dakahao.extra.ui.adapter.card.DraftsCardAdapter;
import com.briterel.dakahao.ui.view.card.MyCardView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DraftsCardActivity extends ToolbarBaseActivity<BaseView, DraftsCardPresenter> implements MyCardView {

    private static final int REQUEST_EDIT = 0;
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;

    /**
     * Footer taken from the list; its status doubles as the load-more gate through canLoadMore.
     */
    LoadMoreFooterView loadMoreFooterView;
    DraftsCardAdapter adapter;
    private List<BeanMyCard.Data> dataList = new ArrayList<>();
    /**
     * Set just before a page-0 reload. myCard reads it to replace the list instead of appending,
     * then clears it.
     */
    private boolean isrefresh;
    /**
     * Zero-based page sent to the presenter. It is raised before the load-more request and reset
     * to 0 on refresh.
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
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(context));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // NetWorkUtils reports no connection as the string "no". The spinner is stopped by
                // hand because no request will answer it.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }

                isrefresh = true;
                page = 0;
                presenter.draftsCard(page);
            }
        });

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    return;
                }

                // Load-more needs the footer to allow it and at least one row to be shown. This
                // keeps an empty list from asking for page 1 before page 0 has arrived.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page++;
                    presenter.draftsCard(page);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // The adapter is made before the first request, so the first answer reaches myCard with a
        // non-null adapter and isrefresh false.
        dataList = new ArrayList<>();
        adapter = new DraftsCardAdapter(context, dataList,this);
        adapter.setMyCardClickListener(new DraftsCardAdapter.MyCardClickListener() {
            @Override
            public void edit(int id, int position) {
                // SINGLE_TOP reuses the editor when it is already on top of the stack. The editor
                // gets both the card id and its row position.
                startActivity(new Intent(context, PubCardFirstStepActivity.class)
                        .putExtra("id", id)
                        .putExtra("position", position)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        mList.setIAdapter(adapter);
        presenter.draftsCard(page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new DraftsCardPresenter(this,this,this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_drafts_card;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "草稿箱";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void myCard(BeanMyCard data) {
        // Builds the adapter here only if initDatas did not. An empty first page then shows the
        // footer's "nothing published yet" text.
        if (adapter == null) {
            dataList.clear();
            dataList.addAll(data.getData());
            adapter = new DraftsCardAdapter(context, dataList,this);
            mList.setIAdapter(adapter);
            if (dataList.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
        } else if (isrefresh) {
            adapter.clear();
            if (data.getData() != null && data.getData().size() > 0) {
                adapter.addAll(data.getData(), 0);
                mList.setRefreshSuccessMessage("刷新了" + data.getData().size() + "条信息");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else if (data.getData().size() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            dataList.addAll(data.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty answer for page 0 means there are no drafts at all. On a later page it
            // means the end was reached, and the footer says there is no more.
            if(page==0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }else {
                loadMoreFooterView.setLoadText("没有更多了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void deleteSuccess(int id, int position) {

    }

    @Override
    public void refreshSuccess(int id, int position) {

    }

    @Override
    public void refresh2078(int id, int position) {


    }
    @Override
    public void showError() {

    }

    /**
     * A card published elsewhere triggers a full reload from page 0, treated as a refresh.
     */
    @Subscribe
    public void onEventMainThread(PubCardSuccessEvent e) {
        isrefresh = true;
        page = 0;
        presenter.draftsCard(page);
    }
}
