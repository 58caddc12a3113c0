/*
 * Shows a paged list of draw records for the item whose id arrives in the launching intent, using
 * an IRecyclerView with pull-to-refresh and load-more. initDatas reads id, attaches the adapter
 * over datas and asks the presenter for the first page. The refresh and load-more listeners set up
 * in initViews ask for further pages. The presenter answers through list(), whose Type decides
 * whether results replace or extend datas, or through showError(). page is shared by all three
 * paths: each request sends its current value, refresh resets it to 0, and it is raised only when
 * a non-empty page comes back.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultDrawRecorder;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.DrawRecoderPresenter;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.DrawRecorderAdapter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.DrawRecoderView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawRecoderActivity extends ToolbarBaseActivity<BaseView, DrawRecoderPresenter> implements DrawRecoderView {

    @BindView(R.id.rl_list)
    IRecyclerView mList;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Backing list handed to the adapter by reference; this class mutates it in place and then
     * calls notifyDataSetChanged, and never reassigns it.
     */
    private List<ResultDrawRecorder.Item> datas = new ArrayList<>();
    private DrawRecorderAdapter adapter;
    /**
     * Next page number to request, starting at 0. Example: the first load sends 0, a non-empty
     * reply makes page 1, so the next load-more sends 1.
     */
    private int page = 0;
    /**
     * Taken from the intent extra "id", 0 when absent, and sent with every request.
     */
    private int id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_draw_recoder;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected String getSubTitleName() {
        return "领取记录";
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
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // 设置加载更多监听器
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // NetWorkisok reports no connection as the string "no"; in that case no request is
                // sent and the footer is hidden.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context, "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // A request goes out only when the footer allows loading and the adapter
                    // already has rows, so load-more cannot run before the first page has filled
                    // the list.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

                        presenter.getDrawREcoderList(id,page);
                    }
                }
            }
        });
        //  设置刷新监听器
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is hidden first so that a leftover loading or end state does not
                // survive a refresh.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    // Stops the spinner here, because no reply will arrive to stop it.
                    mList.setRefreshing(false);
                } else {
                    // Restarts from page 0; datas itself is cleared only when the reply reaches
                    // list().
                    page = 0;
                    presenter.getDrawREcoderList(id,page);
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new DrawRecoderPresenter(this,this,this);
    }

    @Override
    public void initDatas() {
        id = getIntent().getIntExtra("id",0);
        // The adapter must exist before the first request, because list() notifies it and
        // load-more reads its item count.
        adapter = new DrawRecorderAdapter(this,datas);
        mList.setIAdapter(adapter);
        presenter.getDrawREcoderList(id,page);
    }

    @Override
    public void list(List<ResultDrawRecorder.Item> list, DrawRecoderPresenter.Type type) {
        // Refresh types replace the list and load-more types append to it; any other type changes
        // nothing.
        switch (type){
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Clearing and notifying before the size check means an empty refresh reply still
                // empties the screen, while page stays at the 0 set by onRefresh.
                datas.clear();
                adapter.notifyDataSetChanged();
                if(list.size() > 0){
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case LOADMORE:
            case SEARCHLOADMORE:
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if(list.size() > 0){
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty load-more reply marks the end of the list and leaves page
                    // unchanged.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showError() {
        // Leaves datas and page as they were, so the next load-more asks for the same page number
        // again.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

}
