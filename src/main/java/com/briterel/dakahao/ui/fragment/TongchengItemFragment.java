/*
 * Shows a paged feed for one area, with a header that holds an ad banner and a clickable address
 * label. The area can come from three places: preferences saved earlier (initDatas), the first
 * location fix (initLocation) or the area picker (onActivityResult). Each of these ends in
 * initLocationDatas, which rounds the city code, asks the presenter for page 0 and turns on
 * refresh and load-more. Replies come back through showListData, which appends rows and sets the
 * refresh or footer state, and through advertisingSuccess, which rebuilds the banner. Handler
 * message 1 asks for ads once any area code is known, and EventBus subscribers keep comment and
 * vote counts in step with other screens.
 */
package com.briterel.dakahao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationBaseFragemnt;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.LocationEvent;
import com.briterel.dakahao.event.RefreshEvent;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.ui.activity.other.SelectAreaActivity;
import com.briterel.dakahao.extra.ui.adapter.card.AdvertisingAdapter;
import com.briterel.dakahao.extra.ui.view.banner.BannerView;
import com.briterel.dakahao.extra.utils.DeviceUtils;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.TongchengItemRecommedAdapter;
import com.briterel.dakahao.ui.presenter.BannerHomePresenter;
import com.briterel.dakahao.ui.view.BannerHomeView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TongchengItemFragment extends LocationBaseFragemnt<BaseView, BannerHomePresenter> implements BannerHomeView, SharePopWindow.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;
    private ARecyclerBaseAdapter adapter;
    /**
     * Stays true until an area is chosen, and initLocation acts only while it is true, so a saved
     * area or an earlier fix stops later fixes from reloading the list. Handler message 0 sets it
     * back to true so that a later fix can still apply.
     */
    private boolean firstFlag = true;
    /**
     * Zero-based page index sent to LoadCity. It is reset to 0 on refresh and on area change, and
     * pre-incremented on load-more, so the first load-more asks for page 1.
     */
    private int page = 0;
    /**
     * The same list instance is handed to the adapter in initDatas, so rows are added here and the
     * adapter is only notified; replacing this reference would disconnect the adapter.
     */
    private List<HomeListBean.DataBean> data = new ArrayList<>();
    private int currentId = -1;
    private SharePopWindow mSharePop;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private String shareTitle = "示例App 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "示例App 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.contentapp.example/Public/images/logo1-01.png";
    private int nowtype;
    /**
     * Tells showListData whether a reply belongs to a pull-to-refresh (result shown as a refresh
     * message) or to a load-more (result shown through the footer status); it also keeps initDatas
     * from opening the progress dialog.
     */
    private boolean isrefresh;
    private boolean locationLoad = false;
    /**
     * Must be true for handler message 0 to show the default-location prompt.
     */
    private boolean isVisiable = false;
    private SweetAlertDialog dialog;
    TextView tv_address_top;


    private LoadMoreFooterView loadMoreFooterView;

    private LinearLayout ll_banner;
    private BannerView bannerView;
    private AdvertisingAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_item;
    }


    @Override
    protected void initViews() {
        // Added as an IRecyclerView header, so the banner container and address label scroll with
        // the feed.
        View mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_banner_header, null);
        mList.addHeaderView(mHeadView);
        initHeadView(mHeadView);

        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
        mSharePop = new SharePopWindow(getContext());
        mSharePop.setOnItemClickListener(this);
        nowtype = 0;


        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Glide requests are paused while the list moves and resumed once it is idle, so images
        // are not decoded during a fling.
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
                // When the network check returns "no", the spinner is stopped here; otherwise the
                // list would stay in the refreshing state with no request in flight.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // isrefresh is set before the request so showListData reads the reply as a
                    // refresh, and the cleared adapter plus page 0 make the reply replace the feed
                    // instead of extending it.
                    isrefresh = true;
                    adapter.clear();
                    page = 0;
                    presenter.LoadCity(cityCode, DeviceUtils.getUniqueId(getContext()), page);//数据请求初始化
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // Only loads when the footer allows it and the list already has rows, so no
                    // page-1 request goes out before page 0 has arrived or after an empty page has
                    // set THE_END.
                    if (loadMoreFooterView.canLoadMore() &&
                            adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.LoadCity(cityCode, DeviceUtils.getUniqueId(getContext()), ++page);
                    }
                }
            }
        });
        // Both stay off until initLocationDatas turns them on, so no feed request is made before a
        // city code exists.
        mList.setRefreshEnabled(false);
        mList.setLoadMoreEnabled(false);

    }

    /**
     * Clicks on the address label go to onClick, which opens the area picker.
     */
    private void initHeadView(View mHeadView) {
        ll_banner = (LinearLayout) mHeadView.findViewById(R.id.ll_banner);
        tv_address_top = (TextView) mHeadView.findViewById(R.id.tv_address_top);
        tv_address_top.setVisibility(View.VISIBLE);
        tv_address_top.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TongchengItemRecommedAdapter(this, getContext(), data);
        mList.setIAdapter(adapter);

        // Restores the area saved by the picker. The city name falls back to a default label,
        // while every code falls back to an empty string.
        proviceName = SharedPreferencesUtil.getInstance().getString("proviceName","");
        proviceCode = SharedPreferencesUtil.getInstance().getString("proviceCode","");
        cityName = SharedPreferencesUtil.getInstance().getString("cityName","全国");
        cityCode = SharedPreferencesUtil.getInstance().getString("cityCode","");
        distinctName = SharedPreferencesUtil.getInstance().getString("distinctName","");
        distinctCode = SharedPreferencesUtil.getInstance().getString("distinctCode","");
        // Message 1 requests ads for whichever saved codes are non-empty.
        handler.sendEmptyMessage(1);
        EventBus.getDefault().post(new LocationEvent(cityName.replace("市","")));
        // With a saved city code the feed loads at once and firstFlag turns false, so a later
        // location fix is ignored; without one, loading waits for initLocation.
        if (!StringUtils.isEmpty(cityCode)) {
            firstFlag = false;
            if (StringUtils.isEmpty(distinctCode)) {
                tv_address_top.setText(cityName);
            } else {
                tv_address_top.setText(distinctName);
            }
            page = 0;
            initLocationDatas();
        }
        // The progress dialog is shown only on a first load, not when a refresh triggered this
        // path.
        if (!isrefresh) {
            showDialog();
        }
    }

    @Override
    public BannerHomePresenter initPresenter() {
        return new BannerHomePresenter(this, getContext(), this);
    }

    /**
     * The location's ad code serves both as the city code (rounded in initLocationDatas) and as
     * the district code to look for in the area tree. The list loads right away, and the province,
     * city and district codes for ads are filled in later by the background parse.
     */
    @Override
    protected void initLocation(BeanAddress mAddress) {
        if (firstFlag) {
            firstFlag = false;
            // Closes any location prompt or "requesting" dialog that the handler opened.
            if (dialog != null) dialog.dismissWithAnimation();
            cityCode = mAddress.getAdCode();
            currentDistictCode = mAddress.getAdCode();
            initLocationDatas();
            tv_address_top.setText(mAddress.getDistrict());
            EventBus.getDefault().post(new LocationEvent(mAddress.getCity().replace("市", "")));
            // Parse the bundled area list in the background and resolve province/city/district codes
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream in = getResources().getAssets().open("citys.txt");
                        // The asset is read in 1 MiB chunks into the byte stream until read
                        // returns -1, so any file size is handled.
                        byte[] buff = new byte[1024 * 1024];
                        int j = 0;
                        ByteArrayOutputStream o = new ByteArrayOutputStream();
                        while ((j = in.read(buff)) != -1) {
                            o.write(buff, 0, j);
                        }
                        in.close();
                        o.close();
                        // toString decodes the bytes with the platform default charset before
                        // fastjson parses them.
                        JSONObject obj = JSONObject.parseObject(o.toString());
                        // The entries under key "86" become the province list, and each code is
                        // then looked up recursively for its children.
                        initProvinceDatas("86", obj);
                        // Sent from the worker thread so that the ad request runs on the handler's
                        // thread once the codes are resolved.
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.run();
                }
            }.start();

        }
    }

    /**
     * Reads the entries as text rather than walking the keys: the child object is serialized,
     * split on commas, then on a colon, and braces and quotes are stripped. For example
     * {"11":"A","12":"B"} gives code 11 / name A and code 12 / name B. Segments of four characters
     * or fewer are skipped.
     */
    private void initProvinceDatas(String s, JSONObject obj) {
        String seg[] = obj.getJSONObject(s).toJSONString().split(",");
        for (int y = 0; y < seg.length; y++) {
            String ok = seg[y];
            if (!StringUtils.isEmpty(ok) && ok.length() > 4) {
                String ok_ok[] = ok.split(":");
                BeanArea area = new BeanArea();
                area.setCode(ok_ok[0].replace("{", "").replace("}", "").replace("\"", ""));
                area.setName(ok_ok[1].replace("{", "").replace("}", "").replace("\"", ""));
                provinceList.add(area);
                initChild(area, obj);
            }
        }
    }

    /**
     * Builds the subtree by looking up each area's code as a top-level key of the same object; a
     * code with no key has no children. When a child's code equals currentDistictCode, that child
     * counts as the district, and its parent and grandparent supply the city and province codes.
     */
    private void initChild(BeanArea parentArea, JSONObject obj) {
        JSONObject json = obj.getJSONObject(parentArea.getCode());
        if (json != null) {
            String s = json.toJSONString();
            // The length check skips near-empty serializations such as "{}".
            if (!StringUtils.isEmpty(s) && s.length() > 4) {
                String seg[] = s.split(",");
                for (int y = 0; y < seg.length; y++) {
                    String ok = seg[y];
                    if (!StringUtils.isEmpty(ok) && ok.contains(":")) {
                        String ok_ok[] = ok.split(":");
                        BeanArea area = new BeanArea();
                        area.setParent(parentArea);
                        String code = ok_ok[0].replace("{", "").replace("}", "").replace("\"", "");
                        area.setCode(code);
                        area.setName(ok_ok[1].replace("{", "").replace("}", "").replace("\"", ""));
                        parentArea.getChilds().add(area);
                        // The recursion runs before the match check, so children are filled
                        // depth-first, and a later match overwrites an earlier one.
                        initChild(area, obj);
                        if (currentDistictCode.equals(code)) {
                            currentArea = area;
                            proviceCode = currentArea.getParent().getParent().getCode();
                            cityCode = currentArea.getParent().getCode();
                            distinctCode = currentArea.getCode();
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears the feed and replaces the city code's last two characters with "00" (for example
     * "123456" becomes "123400"). Codes of two characters or fewer are sent unchanged. It then
     * requests page 0 and turns on refresh and load-more.
     */
    private void initLocationDatas() {
        adapter.clear();
        if (!StringUtils.isEmpty(cityCode) && cityCode.length() > 2) {
            cityCode = cityCode.substring(0, cityCode.length() - 2) + "00";
        }
        page = 0;
        presenter.LoadCity(cityCode, DeviceUtils.getUniqueId(getContext()), page);//数据请求初始化
        locationLoad = true;
        mList.setRefreshEnabled(true);
        mList.setLoadMoreEnabled(true);
    }

    /**
     * Stops the dialog, the footer and the refresh spinner, so a failed request leaves no loading
     * indicator running.
     */
    @Override
    public void showError() {
        dimissDialog();
        showErrors();
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }


    /**
     * A value of -1 refreshes without changing nowtype, and any other value is stored in nowtype
     * first. Both branches act only once the adapter exists and a city code is set, then scroll to
     * the top and show the refresh spinner.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent RefreshEvent) {
        if (RefreshEvent.getI() == -1) {
            if (adapter != null && !StringUtils.isEmpty(cityCode)) {
                isrefresh = true;
                mList.scrollToPosition(0);
                mList.setRefreshing(true);
            }
        } else {
            nowtype = RefreshEvent.getI();
            if (adapter != null && !StringUtils.isEmpty(cityCode)) {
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

    /**
     * Code "0" is success: each row is tagged with type "img", then appended. On a refresh the row
     * count goes into the refresh message. On a load-more, an empty page sets the footer to
     * THE_END, which stops further load-more through canLoadMore. Code "2088" empties the feed and
     * shows an end label in the footer. Any other code changes nothing, including the dialog and
     * the spinner.
     */
    @Override
    public void showListData(HomeListBean data) {
        if (data != null && !StringUtils.isEmpty(data.getCode())) {
            if (data.getCode().equals("0")) {
                List<HomeListBean.DataBean> rows = data.getData();
                if (rows != null) {
                    for (int y = 0; y < rows.size(); y++) {
                        rows.get(y).setType_me("img");
                    }
                }
                dimissDialog();
                mList.setRefreshing(false);
                if (data.getData() != null) {
                    if (isrefresh) {
                        if (rows != null && rows.size() > 0) {
                            this.data.addAll(rows);
                            adapter.notifyDataSetChanged();
                            mList.setRefreshSuccessMessage("刷新了" + rows.size() + "条信息");
                        } else {
                            mList.setRefreshSuccessMessage("这是最新了");
                        }
                        isrefresh = false;
                    } else {
                        if (rows != null && rows.size() > 0) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            this.data.addAll(rows);
                            adapter.notifyDataSetChanged();
                        } else {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                }
            } else if (data.getCode().equals("2088")) {
                dimissDialog();
                mList.setRefreshing(false);
                this.data.clear();
                adapter.notifyDataSetChanged();
                loadMoreFooterView.setLoadText("暂未开通此城市");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    /**
     * Opens the login screen with SINGLE_TOP and "from" = 2 when the presenter reports an expired
     * session.
     */
    @Override
    public void startlogin() {
        ToastUtils.getInstance().showToast(getContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    /**
     * On code "0", type 1 adds one to give_zan and type 2 adds one to give_cha on the bean passed
     * in; any other type does nothing. On failure, the error text is converted to bytes in the
     * default charset, decoded again as UTF-8 and shown as a toast.
     */
    @Override
    public void showZan(int type, StatusInfoBean info, HomeListBean.DataBean data) {
        if (info.getCode().equals("0")) {
            if (type == 1) {
                data.setGive_zan(data.getGive_zan() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getContext(), "成功");
            } else if (type == 2) {
                data.setGive_cha(data.getGive_cha() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getContext(), "成功");
            }
        } else {
            try {
                ToastUtils.getInstance().showToast(getContext(), new String(info.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The previous banner is removed before the new one is added, so repeated message-1 requests
     * do not stack banners in the header.
     */
    @Override
    public void advertisingSuccess(List<BeanAdvertising> data) {
        if (bannerView != null) {
            ll_banner.removeView(bannerView.getBannerView());
        }
        mAdapter = new AdvertisingAdapter(getContext(), data);
        bannerView = new BannerView(getContext(), data, mAdapter, R.layout.customviewpager);
        ll_banner.addView(bannerView.getBannerView());
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    /**
     * Any share-popup item goes to RouterUtils.dealShare with currentId and the fixed title,
     * description and image.
     */
    @Override
    public void setOnItemClick(View v) {
        RouterUtils.dealShare(currentId, shareTitle, shareDescription, v, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }

    /**
     * Adds one comment to every item whose id matches. The adapter is notified even when nothing
     * matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount event) {
        for (HomeListBean.DataBean item : data) {
            if (item.getId() == event.getId()) {
                item.setComment(item.getComment() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same matching as eventMainPLCount, applied to give_zan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainLikeCount(EventMainLikeCount event) {
        for (HomeListBean.DataBean item : data) {
            if (item.getId() == event.getId()) {
                item.setGive_zan(item.getGive_zan() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same matching as eventMainPLCount, applied to give_cha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainUnLikeCount(EventMainUnLikeLikeCount event) {
        for (HomeListBean.DataBean item : data) {
            if (item.getId() == event.getId()) {
                item.setGive_cha(item.getGive_cha() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Request code used to open the area picker; it is matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_AREA = 0x0000;
    private List<BeanArea> provinceList = new ArrayList<>();//省列表
    private String proviceCode = "";
    private String proviceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String distinctCode = "";
    private String distinctName = "";
    /**
     * Filled from the location ad code before the parse thread starts. initChild calls equals on
     * it, so it must not be null when the area tree is built.
     */
    private String currentDistictCode;
    private BeanArea currentArea;
    private List<BeanAdvertising> advertisings = new ArrayList<>();

    /**
     * Only on RESULT_OK from the picker: the area is read back from preferences, where the picker
     * saved it, with no defaults. It then follows the same path as initDatas (ads, LocationEvent,
     * label, feed reload).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK) {
            proviceName = SharedPreferencesUtil.getInstance().getString("proviceName");
            proviceCode = SharedPreferencesUtil.getInstance().getString("proviceCode");
            cityName = SharedPreferencesUtil.getInstance().getString("cityName");
            cityCode = SharedPreferencesUtil.getInstance().getString("cityCode");
            distinctName = SharedPreferencesUtil.getInstance().getString("distinctName");
            distinctCode = SharedPreferencesUtil.getInstance().getString("distinctCode");

            handler.sendEmptyMessage(1);
            EventBus.getDefault().post(new LocationEvent(cityName.replace("市", "")));
            if (StringUtils.isEmpty(distinctCode)) {
                tv_address_top.setText(cityName);
            } else {
                tv_address_top.setText(distinctName);
            }

            page = 0;
            initLocationDatas();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_top://地址
                Intent intent = new Intent(getContext(), SelectAreaActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_AREA);
                break;
        }
    }


    /**
     * Message 0 handles a missing location. If no city code is set and the fragment is marked
     * visible, it offers the fixed code "341100" or a retry. A retry restarts location and posts
     * message 0 again after 3000 ms, so the prompt returns until a code exists. Message 1 requests
     * ads when at least one area code is non-empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismissWithAnimation();
                    }
                    if (StringUtils.isEmpty(cityCode) && isVisiable) {
                        // Reset so that initLocation still accepts a fix that arrives while the
                        // prompt is open.
                        firstFlag = true;
                        dialog = new SweetAlertDialog(getContext())
                                .setTitleText("尚未获取到您的地址位置,是否使用默认位置?")
                                .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        cityCode = "341100";
                                        initLocationDatas();
                                    }
                                })
                                .setCancelButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                        dialog.setTitleText("正在请求地址位置");
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        locationService.restart();
                                        handler.sendEmptyMessageDelayed(0, 3000);
                                    }
                                });
                        dialog.show();
                    }
                    break;
                case 1:
                    if (!StringUtils.isEmpty(proviceCode) || !StringUtils.isEmpty(cityCode) || !StringUtils.isEmpty(distinctCode)) {
                        presenter.advertising(proviceCode,cityCode,distinctCode);
                    }
                    break;
            }
        }
    };
}
