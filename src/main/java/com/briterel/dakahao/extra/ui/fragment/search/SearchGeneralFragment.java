/*
 * Does the same paged keyword search as the article fragment but with type argument 1, showing
 * SearchGeneralAdapter rows in a pull-to-refresh list. An EventSearch resets the keyword and page
 * and asks the presenter for page 0. Refresh and load-more re-query with the stored keyword. The
 * presenter answers through showSearchKey or showError. The isrefresh flag chooses between
 * replacing all rows and appending to the shared data list, and page picks the text shown for an
 * empty response. The footer captured in initViews is updated on every path, so views must be set
 * up before results arrive.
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

public class SearchGeneralFragment extends BaseFragemnt<BaseView, SearchTypePresenter>
        implements SearchTypeView {

    /**
     * True only between a pull-to-refresh request and the handling of its response.
     */
    private boolean isrefresh = false;
    /**
     * Page index, starting at 0; load-more adds one before each request.
     */
    private int page = 0;
    /**
     * Keyword from the last EventSearch, reused by refresh and load-more.
     */
    private String val="";
    /**
     * Backing list given to the adapter; appended pages are added here.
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
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // Only the string "no" from NetWorkisok is treated as offline; the spinner is
                // stopped here because no callback will follow.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                }else{
                    // Page 0 plus isrefresh makes the response replace the current rows.
                    page=0;
                    isrefresh=true;
                    presenter.homeTypeSearch(val,1,page);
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
                    // No request unless the footer permits loading and at least one row is shown;
                    // LOADING is set before the page number grows.
                    if (loadMoreFooterView.canLoadMore()&&adapter.getItemCount()>0){
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // For example, after page 0 is shown, the first load-more asks for page 1
                        // and the second for page 2.
                        page++;
                        presenter.homeTypeSearch(val,1,page);
                    }
                }
            }
        });

    }

    @Override
    protected void initDatas() {
        adapter=new SearchGeneralAdapter(this,getContext(),data);

        mList.setIAdapter(adapter);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearch(EventSearch eventSearch) {
        val=eventSearch.getKey();
        // The page is reset and the rows are cleared so that page 0 for the new keyword starts
        // from an empty list. The refresh spinner is left as it is here.
        page = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        // isrefresh is still false, so this response takes the append branch, where an empty page
        // 0 shows the no-content text.
        presenter.homeTypeSearch(val, 1, page);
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
        // The keyword is marked in each title before the rows are added, for both branches.
        BeanSearchGeneral bean = new Gson().fromJson(result.toString(), BeanSearchGeneral.class);
        reparseBean(bean,val);
        if (isrefresh) {
            adapter.clear();
            // Empty refresh: the footer says nothing matched, and the old rows are already
            // cleared.
            if (bean.getData() != null && bean.getData().size() > 0) {
                adapter.addAll(bean.getData(), 0);
                mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息"); // 设置提示信息
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有搜索到相关内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // Only after an empty page does page tell the cases apart: page 0 means no content,
            // and a later page means there are no more rows.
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
     * Runs StringUtils.replaceRed over each title with a single-keyword list and stores the result
     * back on the item.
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
