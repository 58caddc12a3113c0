/*
 * Lists users that match the current keyword (type argument 4), page by page, in a pull-to-refresh
 * list, and lets the user follow or unfollow a row. Searching works like the other search
 * fragments: EventSearch, refresh and load-more call homeTypeSearch, and showSearchKey either
 * replaces or appends rows depending on isrefresh and page. A follow tap opens a non-cancelable
 * progress dialog and calls presenter.collect or decollect. showCollectResult later dismisses that
 * dialog and flips the item's follow_info. The dialog field is shared between those two steps, so
 * showCollectResult depends on dealFollow having created it. startlogin sends the user to
 * LoginActivity.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.search.BeanSearchUser;
import com.briterel.dakahao.extra.event.EventSearch;
import com.briterel.dakahao.extra.presenter.search.SearchTypePresenter;
import com.briterel.dakahao.extra.ui.adapter.search.SearchUserAdapter;
import com.briterel.dakahao.extra.ui.view.SearchTypeView;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserFragment extends BaseFragemnt<BaseView, SearchTypePresenter>
        implements SearchTypeView {

    /**
     * Set by pull-to-refresh so the next response clears the adapter; reset once handled.
     */
    private boolean isrefresh = false;
    /**
     * Zero-based page index; raised before each load-more request and reset to 0 by refresh and by
     * a new keyword.
     */
    private int page = 0;
    private String val="";
    /**
     * Backing list of user rows shared with the adapter.
     */
    private List<BeanSearchUser.SearchUserItem> data=new ArrayList<>();

    LoadMoreFooterView loadMoreFooterView;
    /**
     * Created in dealFollow and dismissed in showCollectResult; it stays null until the first
     * follow tap.
     */
    private SweetAlertDialog sweetAlertDialog;

    private SearchUserAdapter adapter;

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
                // Offline means NetWorkisok returned "no"; the spinner is stopped here because no
                // response will arrive.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                }else{
                    page=0;
                    isrefresh=true;
                    presenter.homeTypeSearch(val,4,page);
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
                    // Asks for the next page only when the footer allows it and rows are present;
                    // page grows after the footer is set to LOADING.
                    if (loadMoreFooterView.canLoadMore()&&adapter.getItemCount()>0){
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        page++;
                        presenter.homeTypeSearch(val,4,page);
                    }
                }
            }
        });

    }

    @Override
    protected void initDatas() {
        // Unlike the other search fragments, this adapter reports follow taps through the listener
        // set below.
        adapter=new SearchUserAdapter(getContext(),data);

        mList.setIAdapter(adapter);
        adapter.setListener(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void dealFollow(int position, BeanSearchUser.SearchUserItem item) {

                sweetAlertDialog=new SweetAlertDialog(getContext(),SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                sweetAlertDialog.setTitleText("处理中");
                // The dialog cannot be cancelled by the user; showCollectResult closes it.
                sweetAlertDialog.setCancelable(false);

                sweetAlertDialog.show();

                // follow_info 1 sends decollect, and any other value sends collect; intValue()
                // unboxes the field, so a null value would throw here.
                if (item.getFollow_info().intValue()==1){
                    presenter.decollect(position,item);
                }else
                    presenter.collect(position,item);

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearch(EventSearch eventSearch) {
        val=eventSearch.getKey();
        page = 0;
        // Old rows are cleared before page 0 for the new keyword is requested; isrefresh stays
        // false, so this response is appended.
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.homeTypeSearch(val, 4, page);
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
        // Logs the raw JSON response under the TAG the fragment inherits.
        Log.i(TAG,result.toString());
        BeanSearchUser bean = new Gson().fromJson(result.toString(), BeanSearchUser.class);
        // Marks the keyword in each user name before the rows reach the adapter.
        reparseBean(bean,val);
        if (isrefresh) {
            adapter.clear();
            // A refresh with no users keeps the cleared list and shows the no-matching-users text.
            if (bean.getData() != null && bean.getData().size() > 0) {
                adapter.addAll(bean.getData(), 0);
                mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息"); // 设置提示信息
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有搜索到相关用户");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // Empty append responses: page 0 shows the same no-users text as an empty refresh, and
            // a later page shows the end-of-list text.
            if (bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                data.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            } else if (page == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有搜索到相关用户");
            } else {

                loadMoreFooterView.setLoadText("没有更多了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void startlogin() {

        startActivity(new Intent(getContext(), LoginActivity.class));
        ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "登录信息已失效，请重新登陆");

    }

    @Override
    public void showCollectResult(int position, BeanSearchUser.SearchUserItem item) {
        // Closes the dialog opened by dealFollow, then flips follow_info locally: 0 becomes 1 and
        // any other value becomes 0, e.g. a followed user (1) becomes 0 after decollect. The whole
        // list is redrawn.
        sweetAlertDialog.dismiss();
        if (item.getFollow_info().intValue()==0)
            item.setFollow_info(1);
        else
            item.setFollow_info(0);
        adapter.notifyDataSetChanged();
    }
    /**
     * Replaces each user name in place with StringUtils.replaceRed, using a one-element list that
     * holds the keyword as a string.
     */
    private void reparseBean(BeanSearchUser bean,String key){
        List<String> inserKey = new ArrayList<>();
        inserKey.add(String.valueOf(key));
        for (BeanSearchUser.SearchUserItem item :
                bean.getData()) {
            item.setUname(StringUtils.replaceRed(item.getUname(), inserKey));

        }
    }
}
