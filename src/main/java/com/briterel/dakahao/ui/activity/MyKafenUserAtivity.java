/*
 * Shows a paged list of users whose row buttons follow or unfollow each user, chosen by the row's
 * user_info flag. initDatas requests page 0, onLoadMore requests the next page, and showlist or
 * showError closes the loading dialog. A failed load-more moves page back. A row click opens a
 * progress dialog that stays up until showCollectResult flips that row's flag and dismisses it.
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
import com.briterel.dakahao.bean.MyKafenUserBean;
import com.briterel.dakahao.ui.adapter.MyKafenUserAdapter;
import com.briterel.dakahao.ui.presenter.MyKafenUserPresenter;
import com.briterel.dakahao.ui.view.MyKafenUserView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyKafenUserAtivity extends ToolbarBaseActivity<BaseView, MyKafenUserPresenter> implements MyKafenUserView {

    @BindView(R.id.mycollect_user_list)
    IRecyclerView mList;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Index of the last page requested; each load-more pre-increments it.
     */
    private int page = 0;
    /**
     * True only while a load-more request is pending; showError uses it to undo the page
     * increment.
     */
    private boolean loadingMore = false;
    /**
     * Created up front and shared with the adapter, so showlist can read data.size() before the
     * first response.
     */
    private List<MyKafenUserBean.DataBean> data = new ArrayList<>();
    /**
     * Package-private, unlike the other fields; built in initViews over data.
     */
    MyKafenUserAdapter adapter;
    /**
     * Progress dialog for the pending follow request; showCollectResult dismisses it.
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
        return R.layout.activity_mykafen_user;
    }

    @Override
    protected String getSubTitleName() {
        return "咖粉";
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
        showDialog();
        // The literal 0 matches the initial value of page, so the first load-more asks for page 1.
        presenter.getMyKafenList( 0);
    }

    @Override
    protected void onStart() {
        // Only calls the platform method; it adds no behaviour.
        super.onStart();
    }

    @Override
    public void initViews() {
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Needs the footer to allow loading and at least five rows on screen.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 4) {
                    // A "no" result means no connection: the footer is hidden and page stays the
                    // same, so the same page is asked for next time.
                    if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                        ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        loadingMore = true;
                        presenter.getMyKafenList(++page);
                    }
                }
            }
        });
        mList.setRefreshEnabled(false);
        mList.setItemAnimator(new DefaultItemAnimator());
        loadMoreFooterView.setLoadText("没有更多了");

        adapter = new MyKafenUserAdapter(this, data);
        adapter.setListener(new MyKafenUserAdapter.OnItemClickListener() {
            @Override
            public void dealFollow(int i, MyKafenUserBean.DataBean bean) {
                // The user cannot close this progress dialog with the back key or an outside
                // touch; it stays until showCollectResult dismisses it.
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                sweetAlertDialog.setTitleText("处理中");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.show();
                // A row whose user_info is 1 is sent to decollect, and any other value goes to
                // collect; both calls pass the row index and its bean.
                if (bean.getUser_info() == 1) {

                    presenter.decollect( i, bean);
                } else {

                    presenter.collect( i, bean);
                }


            }
        });
        mList.setIAdapter(adapter);


    }

    @Override
    public BasePresenter initPresenter() {
        return new MyKafenUserPresenter(this, this, this);
    }


    @Override
    public void showError() {
        dimissDialog();
        // Only a failed load-more moves page back, e.g. a failed page 3 request leaves page at 2.
        if (loadingMore) {
            loadingMore = false;
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();

    }


    @Override
    public void showlist(MyKafenUserBean bean) {
        dimissDialog();
        loadingMore = false;
        // Empty data means no page has been shown yet, so an empty answer shows the empty-list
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
    public void startlogin() {
        startActivity(new Intent(this, LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(), "登录信息已失效，请重新登陆");
        // Closes this screen after opening the login screen.
        finish();
    }

    @Override
    public void showCollectResult(int i, MyKafenUserBean.DataBean bean) {
        sweetAlertDialog.dismiss();
        // Toggles the flag. After decollect on a row with user_info 1, it becomes 0, so the next
        // click on that row calls collect.
        if (bean.getUser_info() == 0) {
            bean.setUser_info(1);
        } else {
            bean.setUser_info(0);
        }
        adapter.notifyDataSetChanged();


    }


}
