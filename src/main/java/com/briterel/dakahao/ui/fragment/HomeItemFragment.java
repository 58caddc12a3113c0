/*
 * Shows one paged home feed tab in a pull-to-refresh list. The apiindex argument picks the adapter
 * and layout, and pages load through HomePresenter, which answers via showListData, showError,
 * showZan and startlogin. The refresh and load-more listeners set up in initViews send the
 * requests, and the isrefresh and loadingMore flags tell those callbacks which kind of request
 * they are answering. EventBus events refresh the visible tab or raise comment, like and dislike
 * counts in the data list. The more() callbacks of two adapters fill the share fields that
 * setOnItemClick passes to RouterUtils.dealShare.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.RefreshEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.utils.DeviceUtils;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemCarAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemDzAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemGSAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemKfxAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemKshAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemQtAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemRecommedAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemTJAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemTcAdapter;
import com.briterel.dakahao.ui.presenter.HomePresenter;
import com.briterel.dakahao.ui.view.HomeView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeItemFragment extends BaseFragemnt<BaseView, HomePresenter> implements HomeView, SharePopWindow.OnItemClickListener {

    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;
    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * True while a refresh is pending; showListData reads it to pick the refresh branch over the
     * load-more branch, then clears it.
     */
    private boolean isrefresh;
    /**
     * Page number for the next request; load-more pre-increments it, and showError steps it back
     * after a failed load-more.
     */
    private int page=0;
    /**
     * Set only by load-more so that showError knows whether to roll page back; cleared by both
     * response callbacks.
     */
    private boolean loadingMore;
    /**
     * This tab's position, compared with the value carried by RefreshEvent.
     */
    private int number;
    /**
     * Chooses the adapter in initDatas and is sent with every list request.
     */
    private int apiindex;
    /**
     * List handed to the adapter at creation; responses and count events change it and then notify
     * the adapter.
     */
    private List<HomeListBean.DataBean> data=new ArrayList<>();
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Id of the item whose share menu was last opened; stays -1 until a more() callback runs.
     */
    private int currentId=-1;
    private SharePopWindow mSharePop;
    private String shareTitle="星享号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription="星享号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage="http://www.app.example/Public/images/logo1-01.png";
    /**
     * Last tab value received from a non-negative RefreshEvent, starting at 0, so a -1 event
     * refreshes this tab only while it is the current one.
     */
    private int nowtype;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle holding "number" and "apiindex".
        Bundle bundle = getArguments();
        number = bundle.getInt("number");
        apiindex = bundle.getInt("apiindex");
    }

    @Override
    protected void initViews() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getContext().getApplicationContext());
        mSharePop = new SharePopWindow(getContext());
        mSharePop.setOnItemClickListener(this);
        nowtype = 0;
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Pauses Glide image requests while the list moves and resumes them once scrolling stops,
        // so images load only for rows at rest.
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // With no network the spinner is stopped at once, and nothing is cleared or
                // requested.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    isrefresh = true;
                    // Clears the adapter before asking for page 0, because showListData appends
                    // the refreshed rows.
                    adapter.clear();
                    presenter.LoadHomeListMore(apiindex,0, DeviceUtils.getUniqueId(getContext()));
                    page = 1;
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadingMore = true;
                    // loadingMore is set before the request so that a failure rolls this increment
                    // back in showError.
                    presenter.LoadHomeListMore(apiindex,++page, DeviceUtils.getUniqueId(getContext()));
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // Each listed apiindex gets its own adapter; 6 uses a two-column grid and all others a
        // single-column list. Any other value leaves adapter null.
        if (apiindex == 3) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemRecommedAdapter(this,getContext(), data);
            mList.setIAdapter(adapter);
        } else if (apiindex == 6) {
            mList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            adapter = new HomeItemKfxAdapter(getContext(), data);
            mList.setIAdapter(adapter);
        } else if (apiindex == 8) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemKshAdapter(getContext(), data);
            ((HomeItemKshAdapter) adapter).setViewItemClickListener(new HomeItemKshAdapter.OnViewItemClickListener() {
                @Override
                public void more(HomeListBean.DataBean item) {
                    // Share fields are replaced only when the item has a value, so a blank title,
                    // image or description keeps the previous share's text or the default.
                    currentId = item.getId();
                    if (!StringUtils.isEmpty(item.getTitle())) {
                        shareTitle = item.getTitle();
                    }
                    if (item.getUrl().size() > 0) {
                        shareImage = item.getUrl().get(0);
                    }
                    if (!StringUtils.isEmpty(item.getLetters())) {
                        shareDescription = item.getLetters();
                    }
                    mSharePop.showAtLocation(mList, Gravity.TOP, 0, 0);
                }
            });
            mList.setIAdapter(adapter);
        } else if (apiindex == 4) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemDzAdapter(getContext(), data);
            mList.setIAdapter(adapter);
        } else if (apiindex == 5 || apiindex == 9) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            // apiindex 5 and 9 share this adapter, the only one wired to like, dislike and share
            // callbacks.
            adapter = new HomeItemQtAdapter(this, getContext(), data);
            ((HomeItemQtAdapter) adapter).setItemViewClickListener(new HomeItemQtAdapter.OnItemViewClickListener() {
                @Override
                public void like(int type, HomeListBean.DataBean item) {
                    // showZan counts type 1 as a like and 2
                    // as a dislike.
                    presenter.zan(type, item);
                }

                @Override
                public void unLike(int type, HomeListBean.DataBean item) {
                    presenter.zan(type, item);
                }

                @Override
                public void more(HomeListBean.DataBean item) {
                    currentId = item.getId();
                    if (!StringUtils.isEmpty(item.getTitle())) {
                        shareTitle = item.getTitle();
                    }
                    if (item.getUrl().size() > 0) {
                        shareImage = item.getUrl().get(0);
                    }
                    if (!StringUtils.isEmpty(item.getLetters())) {
                        shareDescription = item.getLetters();
                    }
                    mSharePop.showAtLocation(mList, Gravity.TOP, 0, 0);
                }
            });
            mList.setIAdapter(adapter);
        } else if (apiindex == 13) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemTJAdapter(this,getContext(), data);
            mList.setIAdapter(adapter);
        } else if (apiindex == 10) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemCarAdapter(getContext(), data, this);
            mList.setIAdapter(adapter);
        } else if (apiindex == 11) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemTcAdapter(getContext(), data, this);
            mList.setIAdapter(adapter);
        } else if (apiindex == 14) {
            mList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HomeItemGSAdapter(this,getContext(), data);
            mList.setIAdapter(adapter);
        }
        // The blocking dialog shows only on the first load; a refresh started by RefreshEvent
        // already has the pull-to-refresh indicator.
        if (!isrefresh) {
            showDialog();
        }
        // The first request is for page 0, and page is then set to 1, the same as the refresh
        // path.
        presenter.LoadHomeListMore(apiindex,page, DeviceUtils.getUniqueId(getContext()));
        page = 1;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this, getContext(),this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.getI() == -1) {
            if(number==nowtype){
                if (adapter!=null) {
                    isrefresh = true;
                    mList.scrollToPosition(0);
                    mList.setRefreshing(true);
                }
            }
        } else {
            nowtype = event.getI();
            if (number == event.getI() && adapter!=null) {
                isrefresh = true;
                mList.scrollToPosition(0);
                mList.setRefreshing(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showListData(HomeListBean li) {
        loadingMore = false;
        dimissDialog();
        mList.setRefreshing(false);
        if (li.getData() != null) {
            if (isrefresh) {
                if (li.getData()!=null && li.getData().size() > 0) {
                    data.addAll(li.getData());
                    adapter.notifyDataSetChanged();
                    mList.setRefreshSuccessMessage("刷新了" + li.getData().size() + "条信息");
                } else {
                    mList.setRefreshSuccessMessage("这是最新了");
                }
                isrefresh = false;
            } else {
                if (li.getData()!=null && li.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    data.addAll(li.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void startlogin() {
        ToastUtils.getInstance().showToast(getContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showZan(int type, StatusInfoBean zan, HomeListBean.DataBean item) {
        // Only code "0" counts as success. A type other than 1 or 2 changes nothing.
        if (zan.getCode().equals("0")) {
            if (type == 1) {
                item.setGive_zan(item.getGive_zan() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getContext(), "成功");
            } else if (type == 2) {
                item.setGive_cha(item.getGive_cha() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getContext(), "成功");
            }
        } else {
            try {
                // On failure the server's error text is shown, rebuilt by decoding its
                // default-charset bytes as UTF-8.
                ToastUtils.getInstance().showToast(getContext(), new String(zan.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnItemClick(View view) {
        RouterUtils.dealShare(currentId, shareTitle, shareDescription, view, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount count) {
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId() == count.getId()) {
                bean.setComment(bean.getComment() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainLikeCount(EventMainLikeCount count) {
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId() == count.getId()) {
                bean.setGive_zan(bean.getGive_zan() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainUnLikeCount(EventMainUnLikeLikeCount count) {
        for (HomeListBean.DataBean bean : data) {
            if (bean.getId() == count.getId()) {
                bean.setGive_cha(bean.getGive_cha() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
