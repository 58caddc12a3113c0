/*
 * Lists the users the signed-in user follows, one page at a time, and lets the user unfollow one
 * after a warning dialog. initViews builds the adapter over the data list and wires up paging and
 * the unfollow button; initDatas asks the presenter for page 0. The presenter answers through
 * showlist, showError, showCollectResult, unFlowSuccess or startlogin. The loadingMore flag links
 * a failed response to a pending load-more request, so that page can be moved back.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.MyCollectUserBean;
import com.briterel.dakahao.ui.adapter.MyCollectUserAdapter;
import com.briterel.dakahao.ui.presenter.MyCollectUserPresenter;
import com.briterel.dakahao.ui.view.MyCollectUserView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectUserAtivity extends ToolbarBaseActivity<BaseView, MyCollectUserPresenter> implements MyCollectUserView {

    @BindView(R.id.mycollect_user_list)
    IRecyclerView mList;
    private LoadMoreFooterView loadMoreFooterView;
    private int page = 0;
    /**
     * True only while a load-more request is pending; showError uses it to undo the page
     * increment.
     */
    private boolean loadingMore = false;
    /**
     * Created up front and handed to the adapter, so showlist can read data.size() before any
     * response arrives.
     */
    private List<MyCollectUserBean.DataBean> data = new ArrayList<>();
    private MyCollectUserAdapter adapter;
    /**
     * The last warning dialog built in dealFollow; showCollectResult dismisses it, so that
     * callback expects a dialog to have been built first.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mycollect_user;
    }

    @Override
    protected String getSubTitleName() {
        return "关注";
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
        // The loading dialog opened here is closed by showlist or showError.
        showDialog();
        presenter.getMyCollectList(page);
    }

    @Override
    public void initViews() {
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Needs the footer to allow loading and at least five rows; for example, a first
                // page of three users never triggers paging.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 4) {
                    if (NetWorkUtils.NetWorkisok(MyCollectUserAtivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Set before the request so that an error can be matched to this
                        // load-more.
                        loadingMore = true;
                        // Pre-increment: after the first page (0) this sends 1.
                        presenter.getMyCollectList(++page);
                    }
                }
            }
        });
        mList.setRefreshEnabled(false);
        mList.setItemAnimator(new DefaultItemAnimator());
        loadMoreFooterView.setLoadText("没有更多了");
        // The adapter shows the same data list that showlist checks and unFlowSuccess edits.
        adapter = new MyCollectUserAdapter(this, data);
        adapter.setListener(new MyCollectUserAdapter.OnItemButtonClickListener() {
            @Override
            public void dealFollow(final int position, final MyCollectUserBean.DataBean bean) {
                // Only the confirm button sends a request; it dismisses the warning and asks the
                // presenter to unfollow by the row's user id, passing the row position along.
                sweetAlertDialog=new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("警告")
                        .setContentText("您确定要取消关注")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                presenter.decollect( bean.getUser_id(),position);
                            }
                        });
                sweetAlertDialog.show();
            }
        });
        mList.setIAdapter(adapter);

    }

    @Override
    public BasePresenter initPresenter() {
        return new MyCollectUserPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        // Only a failed load-more moves page back. For example, a failed request for page 2 leaves
        // page at 1, so the next scroll asks for 2 again; a failed first load leaves page at 0.
        if (loadingMore) {
            loadingMore = false;
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();
    }

    @Override
    public void showlist(MyCollectUserBean bean) {
        dimissDialog();
        loadingMore = false;
        // Empty data means no page has been shown yet, so an empty answer shows the no-follows
        // text. When rows exist, an empty answer ends the list with the no-more-data text.
        if (data.size() == 0) {
            if (bean.getData().size() == 0) {
                loadMoreFooterView.setLoadText("您还没有关注过哦");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {

                adapter.addAll(bean.getData());
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }

        } else {
            if (bean.getData().size() == 0) {
                loadMoreFooterView.setLoadText("没有更多数据了");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                adapter.addAll(bean.getData());
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }
    }

    @Override
    public void unFlowSuccess(int i) {
        // Guards the index: with three rows, i = 3 is ignored instead of throwing.
        if (data.size()>=i+1){
            data.remove(i);
            adapter.notifyDataSetChanged();
        }

    }



    @Override
    public void startlogin() {
        startActivity(new Intent(this, LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(), "登录信息已失效，请重新登陆");
        // Closes this screen after opening the login screen.
        finish();
    }

    @Override
    public void showCollectResult(int i, MyCollectUserBean.DataBean bean) {

        sweetAlertDialog.dismiss();
        // Flips the follow flag: 0 becomes 1 and any other value becomes 0; the list is then
        // redrawn so the row shows the new state.
        if (bean.getUser_info()==0){
            bean.setUser_info(1);
        }else {
            bean.setUser_info(0);
        }
        adapter.notifyDataSetChanged();


    }


}
