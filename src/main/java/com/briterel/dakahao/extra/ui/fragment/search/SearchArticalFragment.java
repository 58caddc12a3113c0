/*
 * Shows paged search results for one fixed search type (type argument 3) in a pull-to-refresh
 * list, and reloads them when an EventSearch with a new keyword arrives on the main thread.
 * Pull-to-refresh, load-more and the event all call SearchTypePresenter.homeTypeSearch. Results
 * come back through the SearchTypeView callbacks showSearchKey or showError. The listeners and the
 * callbacks share page, val and isrefresh: isrefresh decides whether a response replaces the rows
 * or is appended, and page decides which empty-result text is shown. initViews has to run before
 * any callback, because every result path updates the footer it captures.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.search.BeanSearchGeneral;
import com.briterel.dakahao.extra.bean.search.BeanSearchUser;
import com.briterel.dakahao.extra.event.EventSearch;
import com.briterel.dakahao.extra.presenter.search.SearchTypePresenter;
import com.briterel.dakahao.extra.ui.adapter.search.SearchGeneralAdapter;
import com.briterel.dakahao.extra.ui.view.SearchTypeView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchArticalFragment extends BaseFragemnt<BaseView, SearchTypePresenter>
        implements SearchTypeView {

    /**
     * Set only by pull-to-refresh and cleared once that response is handled; a keyword event
     * leaves it false, so its response goes down the append branch.
     */
    private boolean isrefresh = false;
    /**
     * Zero-based page index sent with each request; reset to 0 by refresh and by a new keyword,
     * and raised by one for each load-more.
     */
    private int page = 0;
    /**
     * Current keyword, replaced by each EventSearch and reused by refresh and load-more.
     */
    private String val="";
    /**
     * The list passed to the adapter in initDatas; the append path adds rows here and then
     * notifies the adapter.
     */
    private List<BeanSearchGeneral.SearchGeneralItem> data=new ArrayList<>();

    LoadMoreFooterView loadMoreFooterView;

    private SearchGeneralAdapter adapter;

    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_search_general;
    }

    @Override
    protected void initViews() {

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Kept in a field because the listeners, showError and showSearchKey all set its status
        // and text.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // NetWorkisok returns a string, and only "no" counts as offline; the spinner is
                // stopped here because no response will come to stop it.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                }else{
                    // Restart from the first page and flag the request, so showSearchKey clears
                    // the adapter instead of appending.
                    page=0;
                    isrefresh=true;
                    presenter.homeTypeSearch(val,3,page);
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上啦
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }else{
                    // Requests the next page only when the footer's canLoadMore allows it and the
                    // list already has rows; the footer is set to LOADING before page moves on.
                    if (loadMoreFooterView.canLoadMore()&&adapter.getItemCount()>0){
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // page is advanced before the request, so showSearchKey sees the page of
                        // the response it handles, e.g. 1 on the first load-more.
                        page++;
                        presenter.homeTypeSearch(val,3,page);
                    }
                }
            }
        });

    }

    @Override
    protected void initDatas() {
        // The adapter gets this fragment, the context and the shared data list.
        adapter=new SearchGeneralAdapter(this,getContext(),data);

        mList.setIAdapter(adapter);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearch(EventSearch eventSearch) {
        val=eventSearch.getKey();
        page = 0;
        // Old results are dropped before page 0 for the new keyword is requested; isrefresh stays
        // false, so that response is appended to the empty list, and an empty page 0 shows the
        // no-content text.
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.homeTypeSearch(val, 3, page);
        // Stops any refresh spinner still running from the previous keyword.
        mList.setRefreshing(false);
    }
    @Override
    public SearchTypePresenter initPresenter() {
        return new SearchTypePresenter(this,getContext(),this);
    }

    @Override
    public void showError() {
        mList.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        loadMoreFooterView.setLoadText("搜索异常,请重试");
    }

    @Override
    public void showSearchKey(JsonObject result) {
        // Parses the raw JSON into the general-result bean and marks the keyword in each title
        // before either branch uses the rows.
        BeanSearchGeneral bean = new Gson().fromJson(result.toString(), BeanSearchGeneral.class);
        reparseBean(bean,val);
        if (isrefresh) {
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                adapter.addAll(bean.getData(), 0);
                // For example, 10 returned rows give the message 刷新了10条信息.
                mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息"); // 设置提示信息
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有搜索到相关内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // Non-empty page: hide the footer and append. Empty page: page 0 means the keyword
            // found nothing, and a later page means the end was reached.
            if (bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                data.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            } else if (page == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            } else {

                loadMoreFooterView.setLoadText("没有更多了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void startlogin() {

    }

    @Override
    public void showCollectResult(int position, BeanSearchUser.SearchUserItem item) {

    }
    /**
     * Replaces each item's title in place with StringUtils.replaceRed, passing a one-element list
     * that holds the current keyword, so refreshed rows and appended rows both carry the marked
     * title.
     */
    private void reparseBean(BeanSearchGeneral bean,String key){
        List<String> inserKey = new ArrayList<>();
        inserKey.add(key);
        for (BeanSearchGeneral.SearchGeneralItem item :
                bean.getData()) {
            item.setTitle(StringUtils.replaceRed(item.getTitle(), inserKey));

        }
    }
}
