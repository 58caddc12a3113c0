/*
 * Shows the red-envelope square: the user's name, avatar and income, the current city and
 * district, a header list of top packets and a paged list of index packets below it. The presenter
 * fetches the data and returns it through the SquareView callbacks initUserInfo, initTop and
 * initIndex. onResume starts the loads once the location has a non-zero latitude. Until then a
 * background thread polls for about five seconds. Clicks open the send, scan, income and account
 * screens, and the scan screen is gated by a camera permission check from the generated
 * PermissionsDispatcher class.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.briterel.dakahao.extra.listener.redenvelopes.square.SquareItemClickListener;
import com.briterel.dakahao.extra.presenter.redenvelopes.square.RedenvelopesSquarePresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.shop.ShopDetailActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.IndexAdapter;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.TopAdapter;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.extra.ui.view.MyListView;
import com.briterel.dakahao.extra.ui.view.RecycleViewDivider;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.SquareView;
import com.briterel.dakahao.ui.wallet.WalletIncomeActivity;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RedenvelopesSquareActivity extends LocationToolbarBaseActivity<BaseView, RedenvelopesSquarePresenter> implements SquareView, View.OnClickListener {
    @BindView(R.id.rl_send)
    IRecyclerView mList;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_info)
    ImageTextView tv_info;
    @BindView(R.id.tv_location)
    ImageTextView tv_location;
    @BindView(R.id.title_right_iv)
    ImageView title_right_iv;
    @BindView(R.id.bt_send_hongbao)
    ImageView bt_send_hongbao;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * The page number sent to initIndex. It starts at 0 and rises by one only when a load returns
     * items, so it counts the non-empty pages appended so far.
     */
    private int page = 0;
    /**
     * The adapters hold these same lists, so they are changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<BeanPacketIndex.BeanResult> topDatas = new ArrayList<>();
    private List<BeanPacketIndex.BeanResult> indexDatas = new ArrayList<>();
    private TopAdapter topAdapter;
    private MyListView topList;
    private LinearLayout ll_top_empty;
    private IndexAdapter indexAdapter;
    /**
     * Cached by initUserInfo so that tapping the avatar can pass them on to IndexAccountActivity.
     */
    private String name;
    private String headimg;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLocation(BeanAddress address) {
        Log.i(TAG, JSONObject.toJSONString(address));
        // City and district are joined with no separator, after a leading space that sits next to
        // the view's icon.
        tv_location.setText(" " + address.getCity() + address.getDistrict());
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    public void initViews() {
        // Inflated without a parent and added as an IRecyclerView header, so the top list scrolls
        // together with the index items.
        View head = LayoutInflater.from(this).inflate(R.layout.head_square, null);
        initHeadView(head);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(head);
        mList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, getResources().getColor(android.R.color.transparent)));
        indexAdapter = new IndexAdapter(context, indexDatas);
        // The index items and the top items, set up in initHeadView, send clicks to the same two
        // handlers.
        indexAdapter.setItemClickListener(new SquareItemClickListener() {
            @Override
            public void goShop(int id, String name) {
                dealGoShop(id, name);
            }

            @Override
            public void goDetail(BeanPacketIndex.BeanResult beanResult) {
                dealGoDetail(beanResult.getId());
            }
        });
        mList.setIAdapter(indexAdapter);
        title_right_iv.setVisibility(View.VISIBLE);
        title_right_iv.setOnClickListener(this);
        title_right_iv.setImageResource(R.drawable.png_scan);

        bt_send_hongbao.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_info.setOnClickListener(this);
    }

    private void initHeadView(View head) {
        topList = head.findViewById(R.id.ll_enable);
        topAdapter = new TopAdapter(context, topDatas);
        topAdapter.setItemClickListener(new SquareItemClickListener() {
            @Override
            public void goShop(int id, String name) {
                dealGoShop(id, name);
            }

            @Override
            public void goDetail(BeanPacketIndex.BeanResult beanResult) {
                dealGoDetail(beanResult.getId());
            }
        });
        topList.setAdapter(topAdapter);
        ll_top_empty = head.findViewById(R.id.ll_top_empty);
    }

    private void dealGoDetail(int data) {
        // Only the packet id is passed on, under the "id" key.
        Intent intent = new Intent(context, HongBaoDetailActivity.class);
        intent.putExtra("id", data);
        startActivity(intent);
    }

    private void dealGoShop(int id, String name) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initDatas() {
        // The cast requires the layout's load-more footer to be a LoadMoreFooterView.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // NetWorkisok reports connectivity as a string, and "no" means offline; the footer
                // is hidden so it does not keep showing a loading state.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context, "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // Requests the next page using the current page count. For example, after two
                    // non-empty loads page is 2, so page 2 is requested.
                    if (loadMoreFooterView.canLoadMore() || indexAdapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.initIndex(page, address);
                    }
                }
            }
        });
        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // Pull-to-refresh reloads only the top list; initTop stops the spinner, and
                    // the index list is left as it is.
                    presenter.initTop(address);
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new RedenvelopesSquarePresenter(this, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched again on every resume, so the name, avatar and income stay current.
        presenter.squareUserInfo();
        // A latitude of 0 is treated as a location that is not known yet.
        if (address.getLatitude() != 0) {
            presenter.initTop(address);
            // Loads the first page only while nothing has been appended, so coming back to the
            // screen does not add page 0 a second time.
            if (page == 0) {
                presenter.initIndex(page, address);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    final int time = (int) (System.currentTimeMillis() / 1000L);
                    // Polls every 300 ms while both coordinates are 0, comparing whole seconds. If
                    // it starts at second 100, it keeps looping until the clock reads 106 or a fix
                    // arrives, which is about five to six seconds.
                    while (address.getLatitude() == 0 && address.getLontitude() == 0 && (int) (System.currentTimeMillis() / 1000L) - time <= 5) {
                        SystemClock.sleep(300);
                    }
                    // Both coordinates must be non-zero for the loads to start; otherwise a
                    // location-failure toast is shown instead.
                    if (address.getLatitude() != 0 && address.getLontitude() != 0) {
                        presenter.initTop(address);
                        if (page == 0) {
                            presenter.initIndex(page, address);
                        }
                    } else {
                        // The toast is posted to the UI thread because this code runs on the
                        // polling thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showToast(context.getApplicationContext(),
                                        "定位失败，请检查手机网络定位设置是否开启或移至有信号区域");
                            }
                        });
                    }
                }
            }.start();
        }
    }

    @Override
    public void initUserInfo(JsonObject result) {
        // All three values come from the "data" object. A JSON null name or tupload becomes an
        // empty string, and a null money becomes "0".
        name = result.get("data").getAsJsonObject().get("name").isJsonNull() ? "" : result.get("data").getAsJsonObject().get("name").getAsString();
        tv_name.setText(name);
        headimg = result.get("data").getAsJsonObject().get("tupload").isJsonNull() ? "" : result.get("data").getAsJsonObject().get("tupload").getAsString();
        Glide.with(context).load(headimg).into(iv_head);
        // For example, money "12.5" is shown as " 收益12.5元".
        tv_info.setText(" 收益" + (result.get("data").getAsJsonObject().get("money").isJsonNull() ? "0" : result.get("data").getAsJsonObject().get("money").getAsString()) + "元");
    }

    @Override
    public void initTop(List<BeanPacketIndex.BeanResult> beanResults) {
        // Ends any pull-to-refresh before the list is rebuilt.
        mList.setRefreshing(false);
        mList.setRefreshSuccessMessage("刷新成功");
        // Clearing first means an empty response leaves the adapter empty while the empty
        // placeholder is shown.
        topDatas.clear();
        topAdapter.notifyDataSetChanged();

        if (beanResults.size() > 0) {
            topDatas.addAll(beanResults);
            ll_top_empty.setVisibility(View.GONE);
            topList.setVisibility(View.VISIBLE);
            topAdapter.notifyDataSetChanged();
        } else {
            ll_top_empty.setVisibility(View.VISIBLE);
            topList.setVisibility(View.GONE);
        }

    }

    @Override
    public void initIndex(List<BeanPacketIndex.BeanResult> beanResults) {
        // The footer is hidden on every response. A non-empty page is appended and advances page,
        // and an empty one switches the footer to its end state.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (beanResults.size() > 0) {
            ++page;
            indexDatas.addAll(beanResults);
            indexAdapter.notifyDataSetChanged();
        } else {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            loadMoreFooterView.setLoadText("没有更多了");
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_redenvelopes_aquare;
    }

    @Override
    protected String getSubTitleName() {
        return "红包广场";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_hongbao:
                startActivity(new Intent(context, SendHongBaoActivity.class));
                break;
            case R.id.title_right_iv:
                // The generated dispatcher calls goSacn if the camera permission is granted;
                // otherwise it goes through the rationale, denied or never-ask-again callbacks
                // below.
                RedenvelopesSquareActivityPermissionsDispatcher.goSacnWithPermissionCheck(this);
                break;
            case R.id.tv_info:
                startActivity(new Intent(this, WalletIncomeActivity.class));
                break;
            case R.id.iv_head:
                Intent intent = new Intent(context, IndexAccountActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("headimg", headimg);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reached only through the permission dispatcher, never called directly from this class.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void goSacn() {
        startActivity(new Intent(context, ScanActivity.class));
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        Toast.makeText(this, "已经禁用相机权限", Toast.LENGTH_SHORT).show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog("相机权限已被禁用,请允许改权限", request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        Toast.makeText(this, "已经禁止使用相机权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * The first parameter holds the message text itself. The dialog cannot be dismissed, so the
     * request is always ended through proceed or cancel.
     */
    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }
}
