/*
 * Shows a paged list of users for the user id given in the launching intent, with a follow toggle
 * on each row. initDatas requests page 0 behind a dialog, and reaching the footer requests the
 * next page through the presenter. showlist appends rows and sets the footer. showError closes the
 * dialog and, for a failed load-more, steps page back. A row's dealFollow opens a progress dialog
 * and calls collect or decollect, and showCollectResult flips the row's user_info and redraws.
 */
package com.briterel.dakahao.extra.ui.activity.user;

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
import com.briterel.dakahao.extra.presenter.user.OtherUserKafenUserPresenter;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.adapter.MyKafenUserAdapter;
import com.briterel.dakahao.ui.view.MyKafenUserView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherUserKafenUserAtivity extends ToolbarBaseActivity<BaseView,OtherUserKafenUserPresenter> implements MyKafenUserView {


    @BindView(R.id.mycollect_user_list)
    IRecyclerView mList;
    private List<MyKafenUserBean.DataBean> data = new ArrayList<>();
    MyKafenUserAdapter adapter;
    private int page = 0;
    /**
     * True only while a load-more request is outstanding; showError uses it to decide whether page
     * must be stepped back.
     */
    private boolean loadingMore = false;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Assigned only in dealFollow, so showCollectResult relies on dealFollow having run first.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Read from the intent extra "id"; -1 when absent, and sent to the presenter as is.
     */
    private int id = -1;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mykafen_user;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return -1;
    }

    @Override
    protected String getSubTitleName() {
        return "咖粉";
    }

    @Override
    protected void goBack() {
        onBackPressed();

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
        id = getIntent().getIntExtra("id",-1);
        showDialog();
        // Passes a literal 0, which matches page's starting value, so the first load-more still
        // asks for page 1.
        presenter.getMyKafenList(0,id);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initViews() {
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More than four items and the footer's canLoadMore are both required before
                // another page is requested.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 4) {
                    // Offline, the footer is hidden and page is not advanced, so the next scroll
                    // retries the same page.
                    if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                        ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        loadingMore = true;
                        // Pre-increment stores the page being requested, e.g. 0 to 1; showError
                        // returns it to 0 if this request fails.
                        presenter.getMyKafenList(++page,id);
                    }
                }
            }
        });
        mList.setRefreshEnabled(false);
        mList.setItemAnimator(new DefaultItemAnimator());
        loadMoreFooterView.setLoadText("没有更多了");
        adapter = new MyKafenUserAdapter  (OtherUserKafenUserAtivity.this, data);
        adapter.setListener(new MyKafenUserAdapter.OnItemClickListener() {
            @Override
            public void dealFollow(int position, MyKafenUserBean.DataBean bean) {
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                sweetAlertDialog.setTitleText("处理中");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.show();
                // user_info 1 sends decollect, any other value sends collect; the flag itself
                // changes only in showCollectResult.
                if (bean.getUser_info() == 1) {
                    presenter.decollect(position, bean);
                } else {
                    presenter.collect(position, bean);

                }
            }
        });
        mList.setIAdapter(adapter);
    }

    @Override
    public BasePresenter initPresenter() {
        return new OtherUserKafenUserPresenter(OtherUserKafenUserAtivity.this,OtherUserKafenUserAtivity.this,this );
    }

    @Override
    public void showError() {
        dimissDialog();
        // A failed first load leaves page at 0; only a failed load-more is rolled back.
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
        // Empty data marks the first response: an empty first page gets the no-follows text, an
        // empty later page the end text, both ending in THE_END.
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
        ToastUtils.getInstance().showToast(getApplicationContext(),"登录信息已失效，请重新登陆");
        // Finishing keeps this screen off the back stack once login opens.
        finish();
    }

    @Override
    public void showCollectResult(int position, MyKafenUserBean.DataBean datas) {
        sweetAlertDialog.dismiss();
        // 0 becomes 1 and anything else becomes 0; every row is then redrawn rather than only
        // position.
        if(datas.getUser_info() == 0){
            datas.setUser_info(1);
        }else{
            datas.setUser_info(0);
        }
        adapter.notifyDataSetChanged();
    }
}
