/*
 * Shows paged search results in a pull-to-refresh list, driven by a search key that arrives as an
 * EventSearch. A new key, a pull-to-refresh and a load-more each call presenter.homeTypeSearch
 * with the current key and page, and the presenter's answer comes back through showSearchKey. That
 * callback highlights the key in each title. It then either replaces the list after a refresh or
 * appends to the data list the adapter was built on, and sets the footer to show loading, end or
 * empty messages. The fields page, val and isrefresh are the state shared between the listeners
 * and that callback.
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

public class SearchVideoFragment extends BaseFragemnt<BaseView, SearchTypePresenter> implements SearchTypeView {
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    /**
     * Created in initDatas on the same data list, so items added to data show up once
     * notifyDataSetChanged is called.
     */
    private SearchGeneralAdapter adapter;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * Set by a pull-to-refresh and cleared by the next showSearchKey, it decides whether that
     * answer replaces the list or is appended to it.
     */
    private boolean isrefresh = false;
    /**
     * Zero-based page of the last request. Load-more increments it before sending, so the second
     * page requested is 1.
     */
    private int page = 0;
    /**
     * Current search key, reused by refresh and load-more; it stays empty until the first
     * EventSearch arrives.
     */
    private String val = "";
    private List<BeanSearchGeneral.SearchGeneralItem> data = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_search_general;
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // This cast throws if the list's load-more footer is not a LoadMoreFooterView.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is hidden first so an earlier end or error message does not stay
                // under the refreshed results.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // With no network the spinner is stopped at once, because no answer will come back
                // to stop it.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }
                page = 0;
                isrefresh = true;
                presenter.homeTypeSearch(val, 2, page);
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // A page is requested only while the footer allows it and at least one item is
                    // listed, so an empty result list never triggers paging.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Pre-increment: after page 0 this asks for page 1. The counter is not
                        // rolled back if the request fails.
                        presenter.homeTypeSearch(val, 2, ++page);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        adapter = new SearchGeneralAdapter(this, getContext(), data);
        mList.setIAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearch(EventSearch me) {
        val = me.getKey();
        page = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.homeTypeSearch(val, 2, page);
    }

    @Override
    public SearchTypePresenter initPresenter() {
        return new SearchTypePresenter(this, getContext(), this);
    }

    @Override
    public void showError() {
        // Stops any running refresh and leaves the footer in its end state with a retry message.
        mList.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        loadMoreFooterView.setLoadText("搜索异常,请重试");
    }

    @Override
    public void startlogin() {

    }

    @Override
    public void showSearchKey(JsonObject object) {
        // The JsonObject is turned back into text and parsed by Gson into the bean.
        BeanSearchGeneral be = new Gson().fromJson(object.toString(), BeanSearchGeneral.class);
        // Titles are rewritten before either branch reads the items, so both refreshed and
        // appended items carry the highlighting.
        reparseBean(be, val);
        if (isrefresh) {
            // Refresh path: the adapter's contents are replaced. An empty answer leaves the list
            // empty and shows '没有搜索到相关内容'.
            adapter.clear();
            if (be.getData() != null && be.getData().size() > 0) {
                adapter.addAll(be.getData(), 0);
                mList.setRefreshSuccessMessage("刷新了" + be.getData().size() + "条信息");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有搜索到相关内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // Append path, used by new keys and by load-more: items go into the shared data list.
            if (be.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                data.addAll(be.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty page 0 means the key found nothing, while a later empty page means the
                // results ran out. Example: results for pages 0 and 1, then an empty page 2, show
                // '没有更多了'.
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

    /**
     * Passes the key as a one-element list to StringUtils.replaceRed for each title and stores the
     * returned text back on the item, changing the items in place.
     */
    private void reparseBean(BeanSearchGeneral be, String key) {
        List<String> ls = new ArrayList<>();
        ls.add(key);
        for (BeanSearchGeneral.SearchGeneralItem item : be.getData()) {
            item.setTitle(StringUtils.replaceRed(item.getTitle(), ls));
        }
    }

    @Override
    public void showCollectResult(int pos, BeanSearchUser.SearchUserItem result) {

    }
}
