/*
 * Shows the user's own cards in a pull-to-refresh, load-more IRecyclerView. Pages are requested
 * through MyCardPresenter with the "info" argument, and the results come back through the
 * MyCardView callbacks. A refresh sets isrefresh and resets page to 0, while a load-more sets
 * isloadmore and increments page; myCard and showError read these flags to decide whether to
 * replace rows, append them or roll back. Row actions from the adapter either open an activity for
 * a result or confirm in a dialog and call the presenter. onActivityResult and deleteSuccess then
 * edit dataList in place by row position and call notifyDataSetChanged.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.extra.presenter.user.card.MyCardPresenter;
import com.briterel.dakahao.extra.ui.activity.index.card.EditCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.UpCardActivity;
import com.briterel.dakahao.extra.ui.activity.usercenter.card.TopCardActivity;
import com.briterel.dakahao.extra.ui.adapter.card.MyCardFragmentAdapter;
import com.briterel.dakahao.extra.utils.CardUtils;
import com.briterel.dakahao.ui.view.card.MyCardView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的名片列表
 * 根据 info 参数请求
 */
public class MyCardFragment extends BaseFragemnt<BaseView,MyCardPresenter> implements MyCardView{

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so each result reaches its own case.
     */
    private static final int REQUEST_TOP_ACTIVITY = 0;
    private static final int REQUEST_EDIT_CARD_ACTIVITY = 1;
    private static final int REQUEST_UP_CARD_ACTIVITY = 2;
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    MyCardFragmentAdapter adapter;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * True while a pull-to-refresh request is outstanding; myCard or showError clears it.
     */
    private boolean isrefresh;
    /**
     * True while a page-append request is outstanding; showError uses it to undo the page
     * increment.
     */
    private boolean isloadmore;
    /**
     * Rows handed to the adapter; the positions in adapter callbacks and activity results index
     * into this list.
     */
    private List<BeanMyCard.Data> dataList = new ArrayList<>();
    /**
     * Zero-based page index sent to the presenter: a refresh resets it to 0, and a load-more
     * increments it before requesting, e.g. 2 becomes 3, and a failure steps it back to 2.
     */
    private int page=0;
    /**
     * Filter sent with every request and given to the adapter; "1" unless the arguments say
     * otherwise.
     */
    private String info="1";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, because a null getArguments()
        // throws here; a missing "info" key falls back to "1".
        info=getArguments().getString("info","1");
    }

    @Override
    protected void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout's load-more footer must be a LoadMoreFooterView or this cast fails.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so an earlier end or loading state does not linger during the
                // refresh.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    // No request is sent, so nothing else would stop the spinner.
                    mList.setRefreshing(false);
                } else {
                    isrefresh = true;
                    // Clearing isloadmore as well makes myCard take the refresh branch and keeps
                    // showError from decrementing page.
                    page = 0;
                    isloadmore = false;
                    presenter.myCard(page,info);
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //进行分页加载
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    // Offline, the footer shows its end state instead of a loading indicator.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // Loads only when the footer allows it and the list already has rows, so an
                    // empty list never asks for page 1.
                    if (loadMoreFooterView.canLoadMore() &&
                            adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Incremented before the request; showError rolls it back if the request
                        // fails.
                        page++;
                        isloadmore = true;
                        presenter.myCard(page,info);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // A fresh list for the adapter; all later row edits go through this list.
        dataList=new ArrayList<>();
        adapter= new MyCardFragmentAdapter(getContext(),dataList,info,MyCardFragment.this);
        adapter.setMyCardClickListener(new MyCardFragmentAdapter.MyCardClickListener() {
            @Override
            public void top(int id, int position) {
                Log.i(TAG, "top"+id+"/"+position);
                Intent intent=new Intent(getContext(), TopCardActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("position",position);
                // Started from this fragment, so the result comes back to its onActivityResult.
                startActivityForResult(intent,REQUEST_TOP_ACTIVITY);
            }

            @Override
            public void refresh(int id, int position) {
                Log.i(TAG, "refresh"+id+"/"+position);
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                // Asks for confirmation before a paid refresh; the wait dialog shown on confirm is
                // hidden by refreshSuccess, refresh2078 or showError.
                pDialog.setTitleText("提示")
                        .setCustomImage(null)
                        .setContentText("<font color='red'>花一元刷新，让您的名片更靠前</font><br>您确定要刷新改名片么？")
                        .setConfirmText("刷新")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Dismissing first keeps only the wait dialog on screen.
                                sweetAlertDialog.dismiss();
                                showWaitDialog("正在刷新...");
                                // The id names the card for the request, and the position comes
                                // back in the presenter's callbacks.
                                presenter.refreshCard(id,position);
                            }
                        }).setCancelText("取消").
                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void edit(int id, int position) {
                Intent intent=new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("position",position);
                // The result is handled in the REQUEST_EDIT_CARD_ACTIVITY case, which clears
                // compile_info on that row.
                startActivityForResult(intent,REQUEST_EDIT_CARD_ACTIVITY);
            }

            @Override
            public void up(int id, int position) {
                Intent intent=new Intent(getContext(), UpCardActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("position",position);
                // On success, the REQUEST_UP_CARD_ACTIVITY case removes this row from the list.
                startActivityForResult(intent,REQUEST_UP_CARD_ACTIVITY);
            }

            @Override
            public void delete(int id, int position) {
                // After confirmation, presenter.delete runs, and deleteSuccess removes the row at
                // the same position.
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("提示")
                        .setCustomImage(null)
                        .setContentText("确定要删除该名片?")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                showWaitDialog("正在删除");
                                presenter.delete(id,position);
                            }
                        }).setCancelText("取消").
                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void goDetail(int id) {
                // Opens the detail screen without waiting for a result, so the list is not touched
                // afterwards.
                CardUtils.goToDetail(getContext(),id);
            }
        });
        mList.setIAdapter(adapter);
        // First load of page 0 with both flags false, so myCard handles it in its final branch.
        presenter.myCard(page,info);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_showing;
    }

    @Override
    public void onProgressDialogCancel() {
        super.onProgressDialogCancel();
    }

    @Override
    public MyCardPresenter initPresenter() {
        return new MyCardPresenter(this,getContext(),this);
    }

    @Override
    public void showError() {
        if (isrefresh) {
            isrefresh = false;
            mList.setRefreshing(false);
        }
        if (isloadmore) {
            isloadmore = false;
            // E.g. a failed request for page 3 sets page back to 2, and the next load-more asks
            // for 3 again.
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        dimissDialog();
        showErrors();
        hideWaitDialog();
    }

    @Override
    public void myCard(BeanMyCard bean) {
        mList.setVisibility(View.VISIBLE);
        // With no adapter yet, the list is rebuilt from this response alone.
        if (adapter == null) {
            dataList.clear();
            dataList.addAll(bean.getData());
            adapter= new MyCardFragmentAdapter(getContext(),dataList,info,MyCardFragment.this);
            mList.setIAdapter(adapter);
            if (dataList.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
        } else if (isrefresh) {
            adapter.clear();
            // A null or empty response counts as no content and shows the "nothing published"
            // footer.
            if (bean.getData()!= null&&bean.getData().size()>0) {
                adapter.addAll(bean.getData(), 0);
                // E.g. a response of 10 rows shows "刷新了10条信息".
                mList.setRefreshSuccessMessage("刷新了" +bean.getData().size() + "条信息");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂未发布任何内容");
            }
            isrefresh = false;
            mList.setRefreshing(false);
        } else {
            // Covers the first load and each load-more.
            isloadmore = false;
            if (bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                dataList.addAll(bean.getData());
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
    public void refreshSuccess(int id, int position) {
        hideWaitDialog();
        ToastUtils.getInstance().showToast(getContext(),"刷新成功");
    }

    @Override
    public void refresh2078(int id, int position) {
        hideWaitDialog();
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("您的余额补助")
                .setConfirmText("充值")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).setCancelText("取消").
                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void deleteSuccess(int id, int position) {
        hideWaitDialog();
        try{
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case reads the row position from its own result.
        switch (requestCode){
            case REQUEST_TOP_ACTIVITY:
                //置顶
                if (resultCode==Activity.RESULT_OK){
                    data.getIntExtra("id",0);
                    // Defaults to -1 when the extra is missing; dataList.get(-1) then throws, the
                    // catch logs it, and the adapter is still notified.
                    int position=data.getIntExtra("position",-1);
                    try{
                        BeanMyCard.Data cardData=dataList.get(position);
                        // Updates the row locally so it shows as pinned without reloading the
                        // list.
                        cardData.setStick(1);
                        cardData.setStick_info(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_EDIT_CARD_ACTIVITY:
                if (resultCode==Activity.RESULT_OK){
                    data.getIntExtra("id",0);
                    int position=data.getIntExtra("position",-1);
                    try{
                        BeanMyCard.Data myCard=dataList.get(position);
                        // Cleared locally so the edited row redraws without a reload.
                        myCard.setCompile_info(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_UP_CARD_ACTIVITY:
                if (resultCode==Activity.RESULT_OK){
                    data.getIntExtra("id",0);
                    int position=data.getIntExtra("position",-1);
                    try{
                        // An int argument selects List.remove by index, not by object.
                        dataList.remove(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
