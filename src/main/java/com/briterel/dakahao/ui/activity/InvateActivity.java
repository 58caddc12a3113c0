/*
 * Shows a list of InvateListBean.DataBean entries for the id passed in the "id" extra, under two
 * tabs: type 1 (recommended, the default) and type 2 (friends). initDatas and each tab click show
 * the progress dialog and ask InvatePresenter for the list of the current type. The presenter
 * answers through showList, showError or staralogin. A row calls back through InvateInter.invate,
 * which sends presenter.invate. On success, showinvateSuccess reloads the current tab after one
 * second. temp, type and id are the state shared by these paths.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.InvateListBean;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.InvateListAdapter;
import com.briterel.dakahao.ui.presenter.InvatePresenter;
import com.briterel.dakahao.ui.view.InvateView;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InvateActivity extends BaseActivity<BaseView,InvatePresenter>
            implements
        InvateView,View.OnClickListener,
        InvateListAdapter.InvateInter
{


    @BindView(R.id.invate_list)
    IRecyclerView mList;
    @BindView(R.id.invate_back)
    ImageView mBackIv;
    @BindView(R.id.invate_recommed_tv)
    TextView mInvatRecommedTv;
    @BindView(R.id.invate_friend_tv)
    TextView mInvatFriendTv;
    @BindView(R.id.invate_recommed_view)
    View mInvatRecommedView;
    @BindView(R.id.invate_friend_view)
    View mInvatFriendView;

    /**
     * Filled in initViews from the "id" extra, or -1 if it is absent. initDatas needs initViews to
     * have run first.
     */
    private int id;
    private int type = 1;//默认打开为 1 推荐列表
    private ARecyclerBaseAdapter adapter;
    /**
     * Holds the rows handed to the adapter on first load. It is cleared before every reload.
     */
    private List<InvateListBean.DataBean> temp;



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invate;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initDatas() {
        // Every request opens the dialog; showList or showError closes it.
        showDialog();
        presenter.getInvateList(id,type);
    }

    @Override
    public void initViews()
    {
        temp = new ArrayList<>();
        id = getIntent().getIntExtra("id",-1);
        mBackIv.setOnClickListener(this);
        mInvatFriendTv.setOnClickListener(this);
        mInvatRecommedTv.setOnClickListener(this);
        // Refresh and load-more are off, so each tab's contents come from a single getInvateList
        // call.
        mList.setRefreshEnabled(false);
        mList.setLoadMoreEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public InvatePresenter initPresenter() {
        return new InvatePresenter(this,this,this);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invate_recommed_tv:
                showDialog();
                // The old rows are dropped and the adapter notified before the new request, so the
                // reply in showList starts from an empty list.
                temp.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                mInvatRecommedTv.setTextColor(getResources().getColor(R.color.redff));
                mInvatFriendTv.setTextColor(Color.WHITE);
                mInvatFriendView.setBackgroundColor(Color.TRANSPARENT);
                mInvatRecommedView.setBackgroundColor(getResources().getColor(R.color.redff));
                // type is stored before the request, so a later reload in showinvateSuccess asks
                // for the same tab.
                type = 1;
                presenter.getInvateList(id,type);
                break;

            case R.id.invate_friend_tv:
                showDialog();
                type = 2;
                temp.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                mInvatFriendTv.setTextColor(getResources().getColor(R.color.redff));
                mInvatRecommedTv.setTextColor(Color.WHITE);
                mInvatRecommedView.setBackgroundColor(Color.TRANSPARENT);
                mInvatFriendView.setBackgroundColor(getResources().getColor(R.color.redff));
                presenter.getInvateList(id,type);
                break;

            case R.id.invate_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showList(InvateListBean bean)
    {
        dimissDialog();
        // A null or empty data list leaves the list as it is, which after a tab switch means
        // empty.
        if (bean.getData()!=null && bean.getData().size() > 0)
        {
            // The first non-empty result creates the adapter around temp; later results are added
            // to it through addAll.
            if (adapter == null)
            {

                temp.addAll(bean.getData());
                adapter = new InvateListAdapter(this,temp,this);
                mList.setIAdapter(adapter);
            }else
            {
                adapter.addAll(bean.getData());
            }
        }
    }

    @Override
    public void staralogin() {
        ToastUtils.getInstance().showToast(getApplicationContext(),"登陆信息已失效，请重新登陆");
        startActivity(new Intent(this,LoginActivity.class));
    }

    @Override
    public void showinvateSuccess() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(),"邀请成功");
        // A new Handler here posts to the main thread's Looper. After 1000 ms it clears temp and
        // reloads with the current id and type. For example, an invite sent on the friends tab
        // reloads with type 2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InvateActivity.this.showDialog();
                InvateActivity.this.temp.clear();
                InvateActivity.this.adapter.notifyDataSetChanged();
                InvateActivity.this.presenter.getInvateList(id,type);

            }
        },1000);

    }

    @Override
    public void invate(int uid) {
        // uid comes from the tapped row; id is this activity's "id" extra.
        showDialog();
        presenter.invate(uid,id);
    }

    /**
     * Cancelling the progress dialog triggers no action here.
     */
    @Override
    protected void onProgressDialogCancel() {

    }
}
