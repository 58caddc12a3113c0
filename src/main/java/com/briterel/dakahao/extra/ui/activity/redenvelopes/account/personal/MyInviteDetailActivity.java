/*
 * Shows a paged list of invite records that the user can refresh, extend page by page and filter
 * by a day range. initDatas makes the first request. initViews wires pull-to-refresh, load-more
 * and a drop-down filter popup, and each of these calls presenter.myInvite with the shared page
 * and scope fields. The presenter answers through result, which appends to or replaces datas, the
 * list the adapter displays, and advances page only when rows arrive. A filter change resets page
 * to 0 and clears the list before it requests again, so the list restarts from the first page
 * under the new range.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.personal.MyInviteDetailPresenter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.MyInviteDetailView;
import com.briterel.dakahao.ui.adapter.MyInviteDetailAdapter;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ScreenUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请明细
 */
public class MyInviteDetailActivity extends ToolbarBaseActivity<BaseView, MyInviteDetailPresenter> implements MyInviteDetailView, View.OnClickListener {

    /**
     * Filled by MyInviteDetailActivity_ViewBinding from the view with id rl_list.
     */
    @BindView(R.id.rl_list)
    IRecyclerView mList;

    private MyInviteDetailAdapter adapter;
    /**
     * Handed to the adapter in initDatas; every change to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<ResultInviteDetail> datas = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Index of the next page to request. It starts at 0, goes back to 0 on refresh or filter
     * change, and is raised in result only when a non-empty page arrives.
     */
    private int page = 0;
    private EasyPopup mCirclePop;
    /**
     * Day range sent with every request: 0 for all, or 7, 31 or 62 from the filter popup.
     */
    private int scope = 0;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.blue_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.blue_toolbar);
    }

    @Override
    public void initViews() {
        // Padding is read before the image is set and written back afterwards, so the icon keeps
        // the insets it already had.
        int paddingTop = mTitleRightIv.getPaddingTop();
        int paddingLeft = mTitleRightIv.getPaddingLeft();
        int paddingRight = mTitleRightIv.getPaddingRight();
        int paddingBottom = mTitleRightIv.getPaddingBottom();
        mTitleRightIv.setImageResource(R.mipmap.time);
        mTitleRightIv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTitleRightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTitleRightIv.setOnClickListener(this);
        // The footer's status decides whether a later load-more request fires, and result sets it
        // to THE_END when a page comes back empty.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setLoadMoreEnabled(true);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for more only when the footer allows it and the list already has rows, so
                // an empty list doesn't start paging before the first page arrives.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    // NetWorkisok returns the string "no" when offline; the footer is then hidden
                    // and no request is sent.
                    if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                        ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // page already points one past the last page received, so this asks for
                        // the next one.
                        presenter.myInvite(page, scope);
                    }
                }
            }
        });
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer first so an earlier THE_END state doesn't linger over the
                // refreshed list.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    // Stops the refresh spinner here, since no request was sent and no result will
                    // come back to stop it.
                    mList.setRefreshing(false);
                } else {
                    // Restarts at page 0; result's FRESH branch then replaces datas instead of
                    // appending.
                    page = 0;
                    presenter.myInvite(page, scope);
                }
            }
        });
        /**
         * 筛选
         */
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_history_invite)
                //设置动画
                .setAnimationStyle(R.style.TopPopAnim)
                .setWidth(ScreenUtil.getScreenWidth())
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //屏幕外的透明度
                .setDimValue(0.4f)
                .setNeedReMeasureWH(true)
                .apply();
        // Wires the popup's cancel icon and range choices once, when the views are set up.
        initPopupView(mCirclePop);
    }

    /**
     * Dismisses the popup on cancel and maps each radio button to a day range. When the range
     * differs from the current scope, it resets paging, empties the list and requests the first
     * page for the new range.
     */
    private void initPopupView(final EasyPopup mCirclePop) {
        ImageView iv = mCirclePop.findViewById(R.id.iv_cancel);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCirclePop.dismiss();
            }
        });
        RadioGroup radioGroup = mCirclePop.findViewById(R.id.rg_history);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shadows the field; -1 marks an id that matches none of the four buttons, which
                // leaves everything unchanged.
                int scope = -1;
                switch (checkedId) {
                    case R.id.rb_all:
                        scope = 0;
                        break;
                    case R.id.rb_7:
                        scope = 7;
                        break;
                    case R.id.rb_31:
                        scope = 31;
                        break;
                    case R.id.rb_62:
                        scope = 62;
                        break;
                }
                mCirclePop.dismiss();
                // Example: scope is 0 and rb_7 is checked, so the local is 7 and differs. The
                // field becomes 7, page 0, the list is cleared and myInvite(0, 7) is sent.
                // Checking rb_all while scope is already 0 only dismisses the popup.
                if (scope >= 0 && MyInviteDetailActivity.this.scope != scope) {
                    MyInviteDetailActivity.this.scope = scope;
                    page = 0;
                    // Clears a THE_END state left by the previous range so load-more works again
                    // under the new one.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    presenter.myInvite(page, MyInviteDetailActivity.this.scope);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // The adapter is set before the first request so that result always has an adapter to
        // notify.
        adapter = new MyInviteDetailAdapter(this, datas);
        mList.setIAdapter(adapter);
        presenter.myInvite(page, scope);
    }

    @Override
    public BasePresenter initPresenter() {
        return new MyInviteDetailPresenter(this, this, this);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void result(List<ResultInviteDetail> list, BasePresenter.LoadType loadType) {
        switch (loadType) {
            case SEARCHLOADMORE:
            case LOADMORE:
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // Example: page is 1 and 10 rows arrive, so page becomes 2 and datas grows by 10.
                // An empty page leaves page unchanged and shows the end text on the footer.
                if (list.size() > 0) {
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");
                }

                break;
            case FRESH:
            case SEARCHRESH:
                mList.setRefreshing(false);
                mList.setRefreshSuccessMessage("刷新成功");
                // Empties the list before adding the new rows, so an empty response leaves an
                // empty list and page stays where the refresh set it.
                datas.clear();
                adapter.notifyDataSetChanged();

                if (list.size() > 0) {
                    // After a refresh that started at page 0, page becomes 1, so the next
                    // load-more asks for page 1.
                    page++;
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right icon is handled; it drops the filter popup below itself.
        switch (v.getId()) {
            case R.id.title_right_iv:
                mCirclePop.showAsDropDown(v, 0, 0);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_invite_detail;
    }

    @Override
    protected String getSubTitleName() {
        return "邀请明细";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void showError() {

    }
}
