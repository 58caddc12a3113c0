/*
 * Lists the current user's own posts in a paged, pull-to-refresh list, or shows a login panel when
 * the "cookie" preference is null. Requests go out through presenter.getMyDt(page) and come back
 * through showDt or showError. The flags isrefresh and isloadmore record which kind of request is
 * outstanding, so the callback knows whether to replace the list, append to it or roll back page.
 * EventBus events reload the list after login or publishing, empty it on exit, and raise comment
 * or like counts in place. Deleting asks for confirmation, passes the id and row position to the
 * presenter, and showdelete removes that row.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.ui.adapter.DynamicFragmentAdapter;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.presenter.MyPresenter;
import com.briterel.dakahao.ui.view.MyView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragemnt<BaseView, MyPresenter> implements MyView, DynamicFragmentAdapter.MyDeleteInter, BaseView, View.OnClickListener {
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.my_login_btn)
    Button my_login_btn;
    /**
     * The footer's status and text tell the user whether more is loading, nothing was posted, or
     * the end was reached.
     */
    LoadMoreFooterView loadMoreFooterView;
    DynamicFragmentAdapter adapter;
    /**
     * Zero-based index of the page last requested. onLoadMore increments it before asking,
     * showError steps it back on a failed load-more, and refresh, login and publish reset it to 0.
     */
    private int page = 0;
    /**
     * Passed to the adapter at construction. The code edits this list directly and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    private List<UserSpaceBean.DataBean.MessageDataBean> data;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Same rule as the other fragments: a non-null "cookie" shows the list, null shows the
        // login panel; it is checked only when the fragment becomes visible.
        if (!hidden) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                ll_login.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
            } else {
                mList.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so a stale loading or end message is not shown during a
                // refresh.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                String netWorkisok = NetWorkUtils.NetWorkisok(getContext());
                // On a "no" result no request is made, so no showDt or showError will arrive; the
                // spinner has to be stopped here.
                if (netWorkisok.equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // Set before the request so that showDt replaces the list instead of appending
                    // to it.
                    isrefresh = true;
                    page = 0;
                    presenter.getMyDt(page);
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                String netWorkisok = NetWorkUtils.NetWorkisok(getContext());
                if (netWorkisok.equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    // page is left unchanged here because nothing was requested.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // Loads only when the footer allows it and at least one row is already listed,
                    // so an empty list never asks for page 1. Example: page 0 returned 10 rows, so
                    // page becomes 1 and isloadmore stays true until the answer arrives.
                    if (loadMoreFooterView.canLoadMore() &&
                            adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        page++;
                        isloadmore = true;
                        presenter.getMyDt(page);
                    }
                }
            }
        });
        my_login_btn.setOnClickListener(this);
    }

    /**
     * True from a pull-to-refresh or publish reload request until its showDt or showError.
     */
    private boolean isrefresh;
    /**
     * True from a load-more request until its showDt or showError.
     */
    private boolean isloadmore;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initDatas() {
        data = new ArrayList<>();
        // From here on an adapter exists, so showDt's adapter == null branch runs only if adapter
        // is null when an answer arrives.
        adapter = new DynamicFragmentAdapter(this, getContext(), data, this);
        mList.setIAdapter(adapter);
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            // The first fetch is neither a refresh nor a load-more, so showDt appends page 0 to
            // the empty list.
            presenter.getMyDt(page);
            ll_login.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public MyPresenter initPresenter() {
        return new MyPresenter(this, getContext(), this);
    }

    @Override
    public void login() {

    }

    @Override
    public void showHeadInfo(MyHeadBean info) {

    }

    @Override
    public void showMessageCOunt(MesageCountBean bean) {

    }

    @Override
    public void delete(int position, final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                // position is the row that showdelete later removes from data, and id identifies
                // the post for the presenter.
                presenter.deleteDt(id, position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Called after show: the back button and taps outside no longer close the dialog, so only
        // 取消 or 确定 can close it.
        dialog.setCancelable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            // Resets paging and empties the list before fetching. isrefresh stays false, so showDt
            // appends page 0 to the now-empty list.
            page = 0;
            data.clear();
            adapter.notifyDataSetChanged();
            presenter.getMyDt(page);
            ll_login.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        // Empties the list and resets the footer to GONE with the text "下拉加载更多", so no end-of-list
        // text remains for the next login.
        ll_login.setVisibility(View.VISIBLE);
        data.clear();
        adapter.notifyDataSetChanged();
        loadMoreFooterView.setLoadText("下拉加载更多");
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Subscribe
    public void onEventMainThread(PubSuccessEvent event) {
        if (adapter!=null){
            // The next showDt takes its refresh branch and rebuilds the list from page 0,
            // including the new post.
            isrefresh = true;
            page = 0;
            data.clear();
            adapter.notifyDataSetChanged();
            presenter.getMyDt(page);
        }
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
        // Each flag is cleared, so the next callback is not read as a reply to this failed
        // request.
        if (isrefresh) {
            isrefresh = false;
            mList.setRefreshing(false);
        }
        if (isloadmore) {
            isloadmore = false;
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. Example: the request for page 2 fails, page goes back to 1, and the retry
            // asks for 2 again.
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Three cases: no adapter rebuilds; a refresh or publish reload replaces; otherwise the page
     * is appended. Example: page 0 empty gives "暂未发布任何内容", page 2 empty gives "没有更多了".
     */
    @Override
    public void showDt(MyDtBean bean) {
        // Cleared first in every branch, because any answer ends a pending load-more.
        isloadmore = false;
        mList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            data.clear();
            data.addAll(bean.getData());
            adapter = new DynamicFragmentAdapter(this, getContext(), data, this);
            mList.setIAdapter(adapter);
            if (data.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
        } else if (isrefresh) {
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                adapter.addAll(bean.getData(), 0);
                // Replaces the rows through the adapter's own clear and addAll; for example, 12
                // rows give the message "刷新了12条信息".
                mList.setRefreshSuccessMessage("刷新了" + bean.getData().size() + "条信息");

            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // The append branch also handles the first load from initDatas and the load after a
            // login, since data is empty at those times.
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
    public void onClick(View view) {
        if (view.getId() == R.id.my_login_btn) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from", 1), 100);
        }
    }

    @Override
    public void showdelete(int position) {
        // position must be a valid index into data. When the last row goes, the footer is hidden
        // so no end text stays under an empty list.
        data.remove(position);
        if (data.size() == 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount count) {
        // Every row whose message id matches gets one more comment, then the whole list redraws.
        for (UserSpaceBean.DataBean.MessageDataBean bean : data) {
            if (bean.getMessage_id() == count.getId()) {
                bean.setComment_count((bean.getComment_count()+1));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainLikeCount(EventMainLikeCount count) {
        // Every row whose message id matches gets one more like, then the whole list redraws.
        for (UserSpaceBean.DataBean.MessageDataBean bean : data) {
            if (bean.getMessage_id() == count.getId()) {
                bean.setLike_count((bean.getLike_count()+1));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainUnLikeCount(EventMainUnLikeLikeCount count) {
    }
}
