/*
 * Shows the detail screen for one received red envelope and lets the user claim it, either
 * directly or through a video screen. initViews wires the views and reads the envelope id from the
 * launching intent, and initDatas asks the presenter for the detail. The presenter answers through
 * detail, error, accept, acceptError or showError. detail keeps the result in bean and fills the
 * store, contact, image, link, map, coupon and claim-state sections. It then posts handler
 * messages that hide the wait dialog, jump to the top and, for a claimable envelope without video,
 * slowly scroll the page down. Claiming needs currentAddress, which the first location callback
 * sets, and envelopes with task_info 1 first pass through an invite-code dialog.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.briterel.dakahao.extra.presenter.redenvelopes.square.HongBaoDetailPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.shop.ShopDetailActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.HongBaoDetailAdapter;
import com.briterel.dakahao.extra.ui.view.RecycleViewDivider;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.HongBaoDetailView;
import com.briterel.dakahao.extra.utils.MyDateUtils;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.CircleImageView;
import com.briterel.dakahao.views.SharePopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 接收红包详情
 */
public class HongBaoDetailActivity extends LocationToolbarBaseActivity<BaseView, HongBaoDetailPresenter> implements HongBaoDetailView, View.OnClickListener, SharePopWindow.OnItemClickListener {

    /**
     * Request code for the video screen; onActivityResult only handles results that come back with
     * this code, and of those only result codes 9997 and 9998.
     */
    private final int REQUEST_CODE = 9999;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.tv_error_msg)
    TextView tv_error_msg;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_expire_time)
    TextView tv_expire_time;
    @BindView(R.id.tv_discounts_money)
    TextView tv_discounts_money;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_hongbao_name)
    TextView tv_hongbao_name;
    @BindView(R.id.iv_hongbao_icon)
    CircleImageView iv_hongbao_icon;
    @BindView(R.id.iv_hongbao_image)
    CircleImageView iv_hongbao_image;
    @BindView(R.id.iv_store_logo)
    CircleImageView iv_store_logo;
    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    @BindView(R.id.tv_store_phone)
    TextView tv_store_phone;
    @BindView(R.id.tv_store_wx)
    TextView tv_store_wx;
    @BindView(R.id.tv_store_qq)
    TextView tv_store_qq;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_store_minute_addr)
    TextView tv_store_minute_addr;
    @BindView(R.id.iv_store_url_img)
    ImageView iv_store_url_img;
    @BindView(R.id.tv_store_url_title)
    TextView tv_store_url_title;
    @BindView(R.id.iv_store_url1_img)
    ImageView iv_store_url1_img;
    @BindView(R.id.tv_store_url1_title)
    TextView tv_store_url1_title;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.mv)
    MapView mv;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_goshop)
    TextView tv_goshop;
    @BindView(R.id.tv_goproduct)
    TextView tv_goproduct;
    @BindView(R.id.ll_goaction)
    LinearLayout ll_goaction;
    @BindView(R.id.view_split)
    View view_split;
    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;
    @BindView(R.id.iv_video_cover_url)
    ImageView iv_video_cover_url;
    @BindView(R.id.iv_video_player)
    ImageView iv_video_player;
    @BindView(R.id.ll_video_player)
    LinearLayout ll_video_player;
    @BindView(R.id.bt_video_player)
    Button bt_video_player;
    @BindView(R.id.tv_money_fixation)
    TextView tv_money_fixation;
    @BindView(R.id.ll_hongbao_money)
    LinearLayout ll_hongbao_money;
    @BindView(R.id.rl_accept)
    RelativeLayout rl_accept;
    @BindView(R.id.shop_describe)
    TextView shop_describe;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_discounts)
    LinearLayout ll_discounts;
    @BindView(R.id.ll_connect_view)
    LinearLayout ll_connect_view;
    @BindView(R.id.ll_product_view)
    LinearLayout ll_product_view;
    @BindView(R.id.ll_pic_view)
    LinearLayout ll_pic_view;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_shop_product)
    LinearLayout ll_shop_product;
    @BindView(R.id.title_right_iv)
    ImageView mShareIv;
    /**
     * The WeChat API, the Tencent instance and the share popup are created in initViews and used
     * only when a share item is clicked, in setOnItemClick.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    /**
     * Envelope id from the intent extra "id", or -1 when the extra is absent; it is sent to the
     * presenter for loading and claiming, and also used for sharing and the shop screen.
     */
    private int id;
    private BaiduMap mBaiduMap;
    CountDownTimer countDownTimer;
    HongBaoDetailAdapter adapter;
    /**
     * Detail returned by the presenter; most click handlers and onActivityResult read it, so they
     * rely on detail having run first.
     */
    BeanHongBaoDetail.Bean bean;
    /**
     * Holds the one toast that showToast creates.
     */
    private Toast toast = null;
    private String imageurl = "http://www.share-host.example/Public/images/logo1-01.png";
    /**
     * Backing list for the image adapter; the adapter is built on this same list, so detail clears
     * and refills it in place instead of replacing it.
     */
    private List<String> paths = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hong_bao_detail;
    }

    @Override
    protected String getSubTitleName() {
        return "红包详情";
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        // Records the latest scroll offset for the auto-scroll loop; each loop step resets
        // lastScrollY to 0, so the loop only continues once this listener has reported a non-zero
        // offset again.
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                lastScrollY = scrollY;
            }
        });
        // Until the auto-scroll ends or is skipped and this view is hidden, a tap on it only shows
        // a "please wait" toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("请稍等，红包马上到！");
            }
        });
        // The padding is read before the image is swapped and then set again, so the share icon
        // keeps the toolbar icon's spacing.
        int topPadding = mShareIv.getPaddingTop();
        int leftPadding = mShareIv.getPaddingLeft();
        int rightPadding = mShareIv.getPaddingRight();
        int bottomPadding = mShareIv.getPaddingBottom();
        mShareIv.setImageResource(R.mipmap.png_share);
        mShareIv.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        mShareIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setOnClickListener(this);
        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setOnClickListener(this);
        // Registers with WeChat and creates the Tencent (QQ) instance on the application context;
        // both objects are passed on to the share helpers.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // This activity listens for share item clicks, which arrive in setOnItemClick.
        mSharePop = new SharePopWindow(this, 1);
        mSharePop.setOnItemClickListener(this);
        id = getIntent().getIntExtra("id", -1);

        mBaiduMap = mv.getMap();
        // While a finger is on the map, the scroll view is told not to intercept touches so the
        // map can pan; on ACTION_UP it may intercept again. Any other action, including cancel,
        // keeps it blocked.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        ll_tel.setOnClickListener(this);
        // Default zoom for the map; initMap raises it to 18 and centers on the store once
        // coordinates arrive.
        MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomTo(14f);
        mBaiduMap.setMapStatus(msu2);
        adapter = new HongBaoDetailAdapter(context, paths);
        // Vertical scrolling is turned off and nested scrolling disabled below, so the
        // RecyclerView lays out every image and the outer NestedScrollView does all the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 0, getResources().getColor(android.R.color.transparent)));
        rv.setItemAnimator(new DefaultItemAnimator());
        // All of these views send their clicks to onClick(View), which switches on the view id.
        tv_state.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        iv_video_cover_url.setOnClickListener(this);
        iv_video_player.setOnClickListener(this);
        ll_video_player.setOnClickListener(this);
        bt_video_player.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The wait dialog opened here is closed by detail, error, showError, or the delayed -2 handler
     * message.
     */
    @Override
    public void initDatas() {
        showWaitDialog("正在加载数据");
        presenter.detailHongBao(id);

    }

    @Override
    public BasePresenter initPresenter() {
        return new HongBaoDetailPresenter(this, this, this);
    }

    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Fills the whole screen from a loaded detail, storing it in bean first because initMap and
     * the click listeners read that field. Sections with no data are hidden. Then it sets the
     * claim state from packet_info and posts the handler messages for the scroll intro.
     */
    @Override
    public void detail(final BeanHongBaoDetail.Bean result) {
        Log.i(TAG, JSONObject.toJSONString(result));
        ll_error.setVisibility(View.GONE);
        bean = result;
        // video_info 1 means claiming goes through the video screen, so the plain accept area is
        // hidden and the video cover and play controls are shown; any other value shows the accept
        // area.
        if (bean.getVideo_info() == 1) {
            rl_accept.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            ll_video_player.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getVideo_cover_url()).into(iv_video_cover_url);
        } else {
            rl_accept.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            ll_video_player.setVisibility(View.GONE);
        }
        // The dialog is hidden here, and the -2 message posted at the end of this method hides it
        // again after 1.5 s.
        hideWaitDialog();
        Glide.with(context).load(result.getStore_logo()).into(iv_store_logo);
        // Opens the shop screen, passing this screen's envelope id and the store name.
        iv_store_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", result.getStore_name());
                context.startActivity(intent);
            }
        });
        tv_store_name.setText(result.getStore_name());
        // An empty description hides the whole product/description section rather than showing an
        // empty text.
        if (StringUtils.isEmpty(result.getDescribe())) {
            ll_product_view.setVisibility(View.GONE);
        } else
            shop_describe.setText(result.getDescribe());
        // The contact section is hidden only when phone, WeChat and QQ are all empty; otherwise
        // each empty row is hidden on its own below.
        if (StringUtils.isEmpty(result.getStore_phone()) && StringUtils.isEmpty(result.getStore_wx()) && StringUtils.isEmpty(result.getStore_qq())) {
            ll_connect_view.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(result.getStore_phone())) {
            ll_tel.setVisibility(View.GONE);
        } else {
            // The full-width space in front of each value indents it behind its label.
            tv_store_phone.setText("　" + result.getStore_phone());
        }
        if (StringUtils.isEmpty(result.getStore_wx())) {
            tv_store_wx.setVisibility(View.GONE);
        } else {
            tv_store_wx.setText("　" + result.getStore_wx());
        }
        if (StringUtils.isEmpty(result.getStore_qq())) {
            tv_store_qq.setVisibility(View.GONE);
        } else {
            tv_store_qq.setText("　" + result.getStore_qq());
        }
        // A null or empty image array hides the picture section. Otherwise paths is refilled and
        // the adapter notified, so the list shows exactly the returned images.
        if (result.getImg() != null && result.getImg().length != 0) {
            paths.clear();
            List<String> list = Arrays.asList(result.getImg());
            paths.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            ll_pic_view.setVisibility(View.GONE);
        }
        tv_store_minute_addr.setText(result.getStore_minute_addr());
        // The shop link card appears only when it has a title; a tap routes the shop URL through
        // goAction.
        if (StringUtils.isEmpty(result.getStore_url_title())) {
            ll_shop.setVisibility(View.GONE);
        } else {
            tv_store_url_title.setText(result.getStore_url_title());
            ViewUtils.loadIntoLLUseFitWidth(context, result.getStore_url_img(), iv_store_url_img, ll);
            iv_store_url_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAction(bean.getStore_url(), "没有店铺链接", bean.getInterior_info());
                }
            });
        }

        // The product card appears only when it has a title, showing its price with a yuan sign; a
        // tap routes the product URL through goAction.
        if (StringUtils.isEmpty(result.getStore_url1_title())) {
            ll_shop_product.setVisibility(View.GONE);
        } else {
            tv_store_url1_title.setText(result.getStore_url1_title());
            tv_product_price.setText("￥" + result.getStore_url1_money());
            ViewUtils.loadIntoUseFitWidth(context, result.getStore_url1_img(), iv_store_url1_img, ll);
            iv_store_url1_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAction(bean.getStore_url1(), "没有产品链接", bean.getInterior_info());
                }
            });
        }
        // The accept area always gets the listener; whether it reacts depends on the enabled state
        // set by the packet_info switch below.
        rl_accept.setOnClickListener(this);
        // Must run after bean = result, because initMap reads the field rather than the parameter.
        initMap();
        // packet_info 1 is already claimed (countdown plus claimed look), 2 is all claimed (both
        // accept controls disabled), and 3 is still claimable (both enabled). Any other value
        // leaves these views as the layout defines them.
        switch (result.getPacket_info()) {
            case 1: {
                // expire_time is in seconds, and multiplying by 1000L does the math in long so
                // large values don't overflow int. For expire_time 90 the timer runs 90000 ms and
                // ticks each second, showing secondToTime(millis/1000), about 90, 89 and so on.
                // The timer is kept in a field so onDestroy can cancel it.
                countDownTimer = new CountDownTimer(result.getExpire_time() * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_expire_time.setText(MyDateUtils.secondToTime(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
                initAcceptSuccess(result);
                break;
            }
            case 2: {//领光
                ll_hongbao_money.setVisibility(View.INVISIBLE);
                iv_state.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.png_accept_all).into(iv_state);
                tv_state.setText("已领光");
                rl_accept.setEnabled(false);
                tv_state.setEnabled(false);
                break;
            }
            case 3: {
                ll_hongbao_money.setVisibility(View.INVISIBLE);
                iv_state.setVisibility(View.INVISIBLE);
                tv_state.setText("立即领取");
                rl_accept.setEnabled(true);
                tv_state.setEnabled(true);
                break;
            }
        }
        tv_title.setText(result.getStore_name());
        //实现字体多出大小不一
        if (!StringUtils.isEmpty(result.getDiscounts_money()) && !result.getDiscounts_money().equals("0.00")) {
            // Builds three size spans on one string. For amount "5.00", s is "￥5.00消费抵用券" (length
            // 10): index 0..1 (the yuan sign) is 16dp, 1..5 (the amount) is 24dp, and s.length()-5
            // = 5..10 (the five-character suffix) is 16dp again.
            String s = "￥" + result.getDiscounts_money() + "消费抵用券";
            Spannable span = new SpannableString(s);
            span.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(24, true), 1, String.valueOf(result.getDiscounts_money()).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(16, true), s.length() - 5, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_discounts_money.setText(span);
            Glide.with(context).load(result.getStore_logo()).into(iv_hongbao_image);
            tv_hongbao_name.setText(result.getStore_name());
            tv_describe.setText(result.getDiscounts_describe());
        } else {
            ll_discounts.setVisibility(View.GONE);
        }
        //去店铺或产品按钮
        if (StringUtils.isEmpty(bean.getStore_url()) && StringUtils.isEmpty(bean.getStore_url1())) {
            ll_goaction.setVisibility(View.GONE);
        } else {
            ll_goaction.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getStore_url()) && !StringUtils.isEmpty(bean.getStore_url1())) {
                view_split.setVisibility(View.VISIBLE);
            } else {
                view_split.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(bean.getStore_url())) {
                tv_goshop.setVisibility(View.VISIBLE);
                tv_goshop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goAction(bean.getStore_url(), "没有店铺链接", bean.getInterior_info());
                    }
                });
            } else {
                tv_goshop.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(bean.getStore_url1())) {
                tv_goproduct.setVisibility(View.VISIBLE);
                tv_goproduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goAction(bean.getStore_url1(), "没有产品链接", bean.getInterior_info());
                    }
                });
            } else {
                tv_goproduct.setVisibility(View.GONE);
            }
            tv_goproduct.setText(bean.getSkip());
        }
        // Hides the wait dialog 1.5 s after the detail arrives.
        handler.sendEmptyMessageDelayed(-2, 1500);
        // Without video, the page first jumps to the top (-1). If the envelope is still claimable,
        // the auto-scroll starts after 1.5 s; otherwise the overlay view is hidden at once. With
        // video the overlay is always hidden.
        if (bean.getVideo_info() == 0) {
            handler.sendEmptyMessage(-1);
            if (result.getPacket_info() == 3)
                handler.sendEmptyMessageDelayed(0, 1500);
            else
                view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Target offset for the auto-scroll. It grows by 9 px per step and is never reset, so a second
     * run would continue from where the last one stopped.
     */
    int srollHeight = 0;
    /**
     * Delay in milliseconds between auto-scroll steps.
     */
    int delayMillis = 1;
    /**
     * Starts at -1 so the first auto-scroll step passes the non-zero check before any scroll has
     * been reported.
     */
    int lastScrollY = -1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so messages can touch views. Message 0 is one auto-scroll step, -1 jumps to the top
     * and -2 hides the wait dialog. onDestroy removes all pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each step moves the target down 9 px (9, 18, 27 and so on). The loop
                    // continues only while the view can scroll further down, a scroll has been
                    // reported since the last step, and the envelope is still claimable
                    // (packet_info 3). Otherwise it hides the overlay and tells the user to tap to
                    // open the envelope.
                    srollHeight += 9;
                    sv.smoothScrollTo(0, srollHeight);
                    if (sv.canScrollVertically(1) && lastScrollY != 0 && bean.getPacket_info() == 3) {
                        handler.sendEmptyMessageDelayed(0, delayMillis);
                        lastScrollY = 0;
                    } else {
                        view.setVisibility(View.GONE);
                        ToastUtils.getInstance().showToast(context, "红包已到,点击【開】领取红包吧！");
                    }
                    break;
                case -1:
                    sv.scrollTo(0, 0);
                    break;
                case -2:
                    hideWaitDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void goAction(final String action, String message, int location) {
        try {
            if (StringUtils.isEmpty(action)) {
                ToastUtils.getInstance().showToast(context, message);
                return;
            }
            String url = action;
            if (!action.startsWith("http")) {
                url = "http://" + action;
            }
            Intent intent = new Intent(HongBaoDetailActivity.this, OtherWebviewActivity.class);
            intent.putExtra("URL", url);
            HongBaoDetailActivity.this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast(context, "链接填写错误");
        }
    }

    @Override
    public void initCodeError(String str) {

    }

    @Override
    public void initCodeSuccess(String str) {

    }

    /**
     * Always closes the wait dialog; only code 2080 shows the error panel with the server message,
     * and every other code leaves the screen as it was.
     */
    @Override
    public void error(int code, String msg) {
        hideWaitDialog();
        switch (code) {
            case 2080: {
                ll_error.setVisibility(View.VISIBLE);
                tv_error_msg.setText(msg);
                break;
            }
        }
    }

    /**
     * Puts the screen into the claimed state; it is called from detail (packet_info 1), from
     * accept, and from onActivityResult on video success. The amount shown prefers single_money,
     * then discounts_money, skipping an empty value or one equal to "0"; if neither qualifies,
     * tv_money_fixation keeps its previous text. Both accept controls end up disabled.
     */
    private void initAcceptSuccess(BeanHongBaoDetail.Bean result) {
        bt_video_player.setText("领取红包￥" + result.getPacket_money());
        iv_state.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.png_accept).into(iv_state);
        tv_state.setText("已领取");
        Glide.with(context).load(result.getStore_logo()).into(iv_hongbao_icon);
        ll_hongbao_money.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(result.getSingle_money()) && !result.getSingle_money().equals("0")) {
            tv_money_fixation.setText(result.getSingle_money());
        } else if (!StringUtils.isEmpty(result.getDiscounts_money()) && !result.getDiscounts_money().equals("0")) {
            tv_money_fixation.setText(result.getDiscounts_money());
        }
        rl_accept.setEnabled(false);
        tv_state.setEnabled(false);
    }

    /**
     * Returns early when bean or either coordinate is missing. Otherwise it parses latitude and
     * longitude, adds one location marker and centers the map on it at zoom 18.
     */
    private void initMap() {
        if (bean == null || StringUtils.isEmpty(bean.getLatitude()) || StringUtils.isEmpty(bean.getLongitude())) {
            return;
        }
        //定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.png_location);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        MapStatus mapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build();
//MapStatusUpdate用于更新地图的状态，这里通过描述一个经过设置过目标位置和缩放级别的地图状态
//更新地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(msu);
    }

    /**
     * Prompt shown after a successful claim when the envelope requires an invite task (task_info
     * 1).
     */
    AlertDialog inviteDialog;

    /**
     * Success callback for both the direct claim and the invite-code claim. It closes the
     * invite-code dialog if it is still showing, and for task_info 1 opens a non-cancelable invite
     * prompt whose accept button goes to the invite screen and finishes this one. Finally it reads
     * data.money from the response, stores it as discounts_money and switches to the claimed
     * state.
     */
    @Override
    public void accept(JsonObject str) {
        // The invite-code dialog is still open here when the code path was used; the "no code"
        // path has already dismissed it and set it to null.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        if (bean.getTask_info() == 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_invite_hongbao_detail_invite, null);
            ImageView iv_invite_cancel = (ImageView) view.findViewById(R.id.iv_invite_cancel);
            Button bt_invite_accept = (Button) view.findViewById(R.id.bt_invite_accept);
            inviteDialog = new AlertDialog.Builder(this).setView(view).create();
            inviteDialog.setCanceledOnTouchOutside(false);
            inviteDialog.setCancelable(false);
            inviteDialog.show();
            iv_invite_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteDialog != null) {
                        inviteDialog.dismiss();
                        inviteDialog = null;
                    }
                }
            });
            bt_invite_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteDialog != null) {
                        inviteDialog.dismiss();
                        inviteDialog = null;
                    }
                    Intent intent = new Intent(context, MyInviteActivity.class);
                    context.startActivity(intent);
                    finish();
                }
            });

        }
        hideWaitDialog();
        // Expects a response of the form {"data":{"money":...}}; the money value becomes the
        // amount shown by initAcceptSuccess unless single_money is set.
        JsonObject data = str.get("data").getAsJsonObject();
        String discounts_money = data.get("money").getAsString();
        bean.setDiscounts_money(discounts_money);
        initAcceptSuccess(bean);

    }

    /**
     * Shows the failure text in an alert that only closes itself; the bean and claim state are not
     * changed.
     */
    @Override
    public void acceptError(String str) {
        hideWaitDialog();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setTitleText(str).setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showError() {
        hideWaitDialog();
    }

    /**
     * Video controls, accept controls, phone row and share icon all arrive here by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video:
            case R.id.iv_video_cover_url:
            case R.id.iv_video_player:
            case R.id.ll_video_player:
            case R.id.bt_video_player://播放视频
                // The video screen needs a location. It receives the bean and the address in a
                // Bundle under "data", and its result comes back to onActivityResult under
                // REQUEST_CODE.
                if (currentAddress == null) {
                    ToastUtils.getInstance().showToast(context, "没有获取到您的位置");
                    return;
                }
                Intent intent = new Intent(context, HongBaoVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putSerializable("location", currentAddress);
                intent.putExtra("data", bundle);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_state:
            case R.id.rl_accept://点击领取红包
                if (currentAddress == null) {
                    ToastUtils.getInstance().showToast(context, "");
                }
                // task_info 1 envelopes always go through the invite-code dialog, whatever the
                // location state. Others claim directly, and only once a location is known.
                if (bean.getTask_info() == 1) {
                    showInviteDialog();
                } else {
                    if (currentAddress != null) {
                        showWaitDialog("正在领取红包");
                        presenter.accept(id, currentAddress);
                    } else {
                        ToastUtils.getInstance().showToast(context, "没有获取到位置信息");
                    }
                }
                break;
            case R.id.ll_tel://拨号
                // Asks for confirmation before opening the dialer; ACTION_DIAL only pre-fills the
                // number and does not place the call.
                if (bean != null && !StringUtils.isEmpty(bean.getStore_phone())) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
                    sweetAlertDialog.setTitleText(bean.getStore_phone()).setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getStore_phone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.title_right_iv://分享
                // The share popup opens anchored to the share icon, and its item clicks come back
                // through setOnItemClick.
                mSharePop.showAtLocation(mShareIv, Gravity.TOP, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The invite-code dialog; it is set to null when cancelled, when "no code" is chosen, or in
     * accept.
     */
    AlertDialog dialog;
    int inviteType = 1;
    private boolean isUseInviteCode = false;

    /**
     * Builds the non-cancelable invite-code dialog. The two radio buttons keep each other
     * exclusive by unchecking the other one themselves, and the code field is editable only while
     * "yes" is selected.
     */
    private void showInviteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_invite_hongbao_detail, null);
        ImageView iv_invite_cancel = (ImageView) view.findViewById(R.id.iv_invite_cancel);
        RadioGroup rg_invite = (RadioGroup) view.findViewById(R.id.rg_invite);
        RadioButton rb_invite_yes = (RadioButton) view.findViewById(R.id.rb_invite_yes);
        RadioButton rb_invite_no = (RadioButton) view.findViewById(R.id.rb_invite_no);
        EditText et_invite_code = (EditText) view.findViewById(R.id.et_invite_code);
        Button bt_invite_accept = (Button) view.findViewById(R.id.bt_invite_accept);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        iv_invite_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        rb_invite_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_invite_code.setEnabled(true);
                    rb_invite_yes.setChecked(true);
                    rb_invite_no.setChecked(false);
                }
            }
        });
        rb_invite_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    inviteType = 0;
                    et_invite_code.setEnabled(false);
                    rb_invite_yes.setChecked(false);
                    rb_invite_no.setChecked(true);
                }
            }
        });
        // Hides the keyboard first. With "yes", a non-empty code sends the claim with that code
        // and leaves the dialog open until accept closes it. With "no", the dialog closes and a
        // normal claim is sent if a location exists. If neither button is checked, nothing
        // happens.
        bt_invite_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_invite_code.getWindowToken(), 0);
                if (rb_invite_yes.isChecked()) {
                    if (checkUtils.isNotNull(et_invite_code, "邀请码不能为空")) {
                        isUseInviteCode = true;
                        showWaitDialog("正在领取红包");
                        presenter.acceptInviteHongBao(id, currentAddress, et_invite_code.getText().toString());
                    }
                }
                if (rb_invite_no.isChecked()) {
                    dialog.dismiss();
                    dialog = null;
                    if (currentAddress != null) {
                        showWaitDialog("正在领取红包");
                        presenter.accept(id, currentAddress);
                    } else {
                        ToastUtils.getInstance().showToast(context, "没有获取到您的位置信息");
                    }
                }
            }
        });

    }

    /**
     * Handles the video screen's result. 9997 carries the claimed money, sets packet_info to 1
     * (which also stops the auto-scroll loop, since it requires 3) and shows the claimed state.
     * 9998 stores the returned code on the bean, so the next launch of the video screen carries it
     * inside the serialized bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "----------" + resultCode);
        if (requestCode == this.REQUEST_CODE) {//返回处理
            switch (resultCode) {
                case 9997:
                    Log.i(TAG, "成功");
                    String money = data.getStringExtra("money");
                    bean.setPacket_money(money);
                    bean.setPacket_info(1);
                    initAcceptSuccess(bean);
                    break;
                case 9998:
                    bean.setVideo_verification(data.getStringExtra("code"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set once by the first location callback; later updates are ignored, so every claim uses that
     * first address.
     */
    private BeanAddress currentAddress;

    @Override
    protected void initLocation(BeanAddress address) {
        if (currentAddress == null) {
            Log.i(TAG, JSONObject.toJSONString(address));
            currentAddress = address;
        }
    }

    /**
     * Besides releasing the map, it cancels the countdown and removes pending handler messages, so
     * no timer tick or auto-scroll step touches views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mv.onDestroy();
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * With a loaded bean, shares a link built from the envelope's id together with its title and
     * official name. Before the detail has loaded, it shares a fixed generic text.
     */
    @Override
    public void setOnItemClick(View v) {
        if (null != bean) {
            String url = "http://www.share-host.example/share/shareRedBag/id/" + bean.getId();
            RouterUtils.dealShareUrl(id, url, bean.getTitle(), bean.getOfficial(), v, mSharePop, this, mTencent, wxApi, "http://www.share-host.example/Public/images/getMoney.png");
        } else {
            RouterUtils.dealShare(id, "示例号 最贴心的内容互动与服务平台，更多功能即将上线", "示例号 最贴心的内容互动与服务平台，更多功能即将上线", v, mSharePop, this, mTencent, wxApi, "http://www.share-host.example/Public/images/getMoney.png");
        }
    }

    /**
     * Only the first call creates and shows a toast. The field is never cleared, so later calls
     * show nothing.
     */
    private void showToast(String msg) {
        if (null == toast) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
