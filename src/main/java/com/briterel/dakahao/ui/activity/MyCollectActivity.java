/*
 * Shows the signed-in user's collected items as a paged list and lets the user delete one after
 * confirming. initDatas asks the presenter for page 0 behind a loading dialog. The presenter
 * answers through showMyCollectList, showError, showDeteleSueccess or startlogin, and the list,
 * error and delete answers close that dialog. Scrolling to the footer requests the next page, and
 * the footer status (GONE, LOADING, THE_END) shows whether loading is running or the list has
 * ended. On leaving, goBack gives the caller the number of entries in data.
 */
package com.briterel.dakahao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.briterel.dakahao.bean.MyCollectBean;
import com.briterel.dakahao.extra.ui.adapter.CollectAdapter;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.MyCollectPresenter;
import com.briterel.dakahao.ui.view.MyCollectView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends ToolbarBaseActivity<BaseView, MyCollectPresenter> implements MyCollectView, CollectAdapter.MyDeleteInter {

    @BindView(R.id.mycollect_list)
    IRecyclerView mList;
    /**
     * Footer of mList; onLoadMore checks its status before it requests another page.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Stays null until the first list response arrives; showMyCollectList uses that to tell the
     * first page from later ones.
     */
    private ARecyclerBaseAdapter adapter;
    /**
     * Index of the last page requested: 0 at start, then pre-incremented by each load-more, so the
     * second request asks for page 1.
     */
    private int page = 0;
    /**
     * Null until the first response, which lets goBack tell whether there is a count to report.
     */
    private List<MyCollectBean.DataBean> data;

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        //返回当前界面Toolbar颜色
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        // No list response has arrived yet, so there is no count and the screen closes like a
        // plain back press.
        if (data == null) {
            //返回当前按钮对应操作，这里是finish掉本界面
            onBackPressed();
        } else {
            //返回当前界面数据条数
            setResult(400, new Intent().putExtra("count", data.size()));
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected String getSubTitleName() {
        return "收藏";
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
    public void initDatas() {
        // The loading dialog opened here is closed when the presenter answers through the list or
        // error callback.
        showDialog();
        presenter.LoadmyCollect(page);
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches more only when the footer allows it and at least five rows are shown;
                // with four rows or fewer, reaching the end triggers nothing.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 4) {
                    // NetWorkisok reports no connection as the string "no"; the footer is hidden
                    // and page stays unchanged, so the next scroll asks for the same page.
                    if (NetWorkUtils.NetWorkisok(MyCollectActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Pre-increment: after the first page (0) this sends 1, then 2, and so on.
                        presenter.LoadmyCollect(++page);
                    }
                }
            }
        });
        // Only load-more paging is used; pull-to-refresh is turned off.
        mList.setRefreshEnabled(false);
        loadMoreFooterView.setLoadText("没有更多了");
    }

    @Override
    public BasePresenter initPresenter() {
        return new MyCollectPresenter(this, this, this);
    }

    @Override
    public void startlogin() {
        startActivity(new Intent(this, LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(), "登录信息已失效，请重新登陆");
    }

    @Override
    public void showMyCollectList(MyCollectBean bean) {
        dimissDialog();
        // First response: creates the backing list and adapter. An empty first page sets the
        // footer to THE_END and swaps in the "not collected yet" text.
        if (adapter == null) {
            data = new ArrayList<>();
            data.addAll(bean.getData());
            adapter = new CollectAdapter(this, this, data, this);
            mList.setIAdapter(adapter);
            if (bean.getData().size() < 1) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("您还没有收藏过哦");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // A non-empty later page is appended; an empty one sets THE_END, so the footer shows
            // the end text set in initViews.
            if (bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(bean.getData());
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showDeteleSueccess(int i) {
        dimissDialog();
        // i is the position handed to deleteCollect in delete; the whole list is redrawn because
        // every row after it moves up by one.
        data.remove(i);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(final int position, final int id) {
        // Asks for confirmation first; the cancel button has no listener, so cancelling only
        // closes the dialog and sends nothing.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("确定删除吗");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog();
                // The item id goes out as a string, and the row position is passed along with the
                // request.
                presenter.deleteCollect(String.valueOf(id), position);
            }
        });
        AlertDialog dialog= builder.create();
        dialog.show();
        // Set after show; the back key and outside touches can no longer close the dialog, so only
        // its two buttons can.
        dialog.setCancelable(false);

    }
}
