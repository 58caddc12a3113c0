/*
 * Shows one nearby shop's details: a cover image, contact rows, the address, two optional links
 * with images, and a Baidu map marker, plus a share popup and a dial dialog. onCreate reads the
 * "id" and "name" extras before calling super.onCreate, so both fields are set before the base
 * activity's setup starts. initViews sets up the share icon, the WeChat and QQ SDK objects, the
 * map and the click listeners, and initDatas asks the presenter for the shop. The presenter
 * answers through detail, which fills the views, keeps the bean for the click handlers and places
 * the map marker.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.briterel.dakahao.extra.presenter.redenvelopes.shop.ShopPresenter;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopView;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

//附近商家详情
public class ShopDetailActivity extends ToolbarBaseActivity<BaseView,ShopPresenter>
implements ShopView, View.OnClickListener, SharePopWindow.OnItemClickListener{
    private String imageurl = "http://www.shop.example/Public/images/logo1-01.png";

    @BindView(R.id.iv_store_cover)
    ImageView iv_store_cover;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_connect_view)
    LinearLayout ll_connect_view;
    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;
    @BindView(R.id.tv_store_phone)
    TextView tv_store_phone;
    @BindView(R.id.tv_store_wx)
    TextView tv_store_wx;
    @BindView(R.id.tv_store_qq)
    TextView tv_store_qq;
    @BindView(R.id.tv_store_minute_addr)
    TextView tv_store_minute_addr;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.tv_store_url_title)
    TextView tv_store_url_title;
    @BindView(R.id.iv_store_url_img)
    ImageView iv_store_url_img;
    @BindView(R.id.ll_shop_product)
    LinearLayout ll_shop_product;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.tv_store_url1_title)
    TextView tv_store_url1_title;
    @BindView(R.id.iv_store_url1_img)
    ImageView iv_store_url1_img;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.mv)
    MapView mv;
    private BaiduMap mBaiduMap;
    /**
     * 微信API
     */
    private IWXAPI wxApi;
    /**
     * 分享按钮
     */
    @BindView(R.id.title_right_iv)
    ImageView mShareIv;

    /**
     * QQ分享SDK接口
     */
    private Tencent mTencent;
    /**
     * 分享弹窗
     */
    private SharePopWindow mSharePop;

    @BindView(R.id.sv)
    ScrollView sv;

    private String name;
    /**
     * Holds -1 when the intent carries no "id" extra; that value is still passed to detailShop and
     * to the share helpers.
     */
    private int id;
    /**
     * Stays null until detail runs; the phone and share handlers check it, and sharing falls back
     * to generic text while it is null.
     */
    private BeanShopDetail.Bean bean;

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected String getSubTitleName() {
        return name;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_detail;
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
    protected void goBack() {
        finish();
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        id = getIntent().getIntExtra("id",-1);
        name = getIntent().getStringExtra("name");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the host's lifecycle calls. Here it resumes after super, while
        // pause and destroy reach it before super.
        mv.onResume();
    }

    @Override
    protected void onPause() {
        mv.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mv.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initViews() {

        //分享按钮
        //调整内边距
        int top = mShareIv.getPaddingTop();
        int left = mShareIv.getPaddingLeft();
        int right = mShareIv.getPaddingRight();
        int bottom = mShareIv.getPaddingBottom();
        // The padding is read before setImageResource and applied again after it, so the share
        // icon keeps its original insets.
        mShareIv.setImageResource(R.mipmap.png_share);
        mShareIv.setPadding(left,top,right,bottom);
        mShareIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setOnClickListener(this);
        //初始化微信分享API
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //实例化QQ分享SDK
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        //实例化分享弹窗
        mSharePop = new SharePopWindow(ShopDetailActivity.this,1);
        mSharePop.setOnItemClickListener(this);

        mBaiduMap = mv.getMap();
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is on the map, the ScrollView is told not to intercept touches,
                // so drags pan the map instead of scrolling the page; on ACTION_UP, interception
                // is allowed again.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    sv.requestDisallowInterceptTouchEvent(false);
                }else{
                    sv.requestDisallowInterceptTouchEvent(true);
                }
            }
        });

        ll_tel.setOnClickListener(this);
        //设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
        // Starting zoom 14 applies until data arrives; initMap later recentres at zoom 18 if the
        // shop has coordinates.
        mBaiduMap.setMapStatus(u);
    }

    @Override
    public void initDatas() {
        // The answer comes back through detail, or through showError, which does nothing here.
        presenter.detailShop(id);
    }

    @Override
    public void initInfo(JsonObject result) {

    }

    @Override
    public BasePresenter initPresenter() {
        return new ShopPresenter(this,this,this);
    }

    @Override
    public void update(JsonObject result) {
    }

    @Override
    public void showError() {

    }

    @Override
    public void detail(final BeanShopDetail.Bean bean) {
        // Kept so the phone dialog, the share callback and initMap can use the loaded shop.
        this.bean = bean;

        ViewUtils.loadIntoLLUseFitWidth(context,bean.getStore_cover(),iv_store_cover,ll);

        // The whole contact block is hidden only when phone, WeChat and QQ are all empty;
        // otherwise each empty entry is hidden on its own below.
        if(StringUtils.isEmpty(bean.getStore_phone())&&StringUtils.isEmpty(bean.getStore_wx())&&StringUtils.isEmpty(bean.getStore_qq())){
            ll_connect_view.setVisibility(View.GONE);
        }

        if(StringUtils.isEmpty(bean.getStore_phone())){
            ll_tel.setVisibility(View.GONE);
        }else{
            // Each contact value is prefixed with an ideographic space (U+3000).
            tv_store_phone.setText("　"+bean.getStore_phone());
        }

        if(StringUtils.isEmpty(bean.getStore_wx())){
            tv_store_wx.setVisibility(View.GONE);
        }else{
            tv_store_wx.setText("　"+bean.getStore_wx());
        }

        if(StringUtils.isEmpty(bean.getStore_qq())){
            tv_store_qq.setVisibility(View.GONE);
        }else{
            tv_store_qq.setText("　"+bean.getStore_qq());
        }

        tv_store_minute_addr.setText(bean.getStore_minute_addr());

        // A blank link title hides the whole shop-link block, so no click listener is attached to
        // its image.
        if (StringUtils.isEmpty(bean.getStore_url_title())){
            ll_shop.setVisibility(View.GONE);
        }else{
            tv_store_url_title.setText(bean.getStore_url_title());
            ViewUtils.loadIntoLLUseFitWidth(context,bean.getStore_url_img(),iv_store_url_img,ll);

            iv_store_url_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    String url = bean.getStore_url();
                    try{
                        if(StringUtils.isEmpty(url)){
                            ToastUtils.getInstance().showToast(context,"没有店铺链接");
                            return;
                        }
                        if(!url.startsWith("http")){
                            url = "http://"+url;
                        }
                        Uri uri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.getInstance().showToast(context,"链接填写错误");
                    }
                }
            });
        }

        if (StringUtils.isEmpty(bean.getStore_url1_title())){
            ll_shop_product.setVisibility(View.GONE);
        }else{
            tv_store_url1_title.setText(bean.getStore_url1_title());
            // A missing price is shown as ￥0.00 rather than left blank.
            if(StringUtils.isEmpty(bean.getStore_url1_money())){
                tv_product_price.setText("￥0.00");
            }else{
                tv_product_price.setText("￥"+bean.getStore_url1_money());
            }
            ViewUtils.loadIntoUseFitWidth(context,bean.getStore_url1_img(),iv_store_url1_img,ll);
            iv_store_url1_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Uses the same URL handling as the first link, but with the product link's
                    // URL field.
                    String url = bean.getStore_url1();
                    try{
                        if(StringUtils.isEmpty(url)){
                            ToastUtils.getInstance().showToast(context,"没有店铺链接");
                            return;
                        }
                        if(!url.startsWith("http")){
                            url = "http://"+url;
                        }
                        Uri uri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.getInstance().showToast(context,"链接填写错误");
                    }

                }
            });
        }
        // Runs after the views are filled and the bean is stored, because initMap reads the bean
        // field.
        initMap();
    }

    private void initMap() {
        // A marker is placed only when both coordinates are non-empty, and both strings must be
        // numeric for parseDouble.
        if(bean!=null&&!StringUtils.isEmpty(bean.getLatitude())&&!StringUtils.isEmpty(bean.getLongitude())){
            LatLng p = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.png_location);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(p)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            // Centres the map on the marker at zoom 18, replacing the starting zoom 14 set in
            // initViews.
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(p)
                    .zoom(18)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_right_iv: // 分享
                // The share popup is anchored to the share icon with top gravity; the option
                // picked in it arrives in setOnItemClick.
                mSharePop.showAtLocation(mShareIv,Gravity.TOP,0,0);
                break;
            case R.id.ll_tel:
                // The dialog is shown only after the shop has loaded and only if it has a phone
                // number; otherwise the tap does nothing.
                if(bean!=null&&!StringUtils.isEmpty(bean.getStore_phone())){
                    //弹出对话框
                    final SweetAlertDialog sd = new SweetAlertDialog(this).setTitleText(bean.getStore_phone());
                    sd.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sd.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getStore_phone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sd.dismiss();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnItemClick(View view) {
        // Called by SharePopWindow with the tapped option. With a loaded bean, it shares a shop
        // URL built from bean.getId(), using the store name and official fields; before loading,
        // it shares fixed generic text. Both paths pass the activity's id and the same WeChat, QQ
        // and popup objects to RouterUtils.
        if(bean!=null){
            String shareUrl = "http://www.shop.example/share/shareShop/id/"+bean.getId();
            RouterUtils.dealShareUrl(id,shareUrl,bean.getStore_name(),bean.getOfficial(),view,mSharePop,this,mTencent,wxApi,"http://www.shop.example/Public/images/getMoney.png");
        }else{
            RouterUtils.dealShare(id,"示例号 最贴心的内容互动与服务平台，更多功能即将上线","示例号 最贴心的内容互动与服务平台，更多功能即将上线",view,mSharePop,this,mTencent,wxApi,"http://www.shop.example/Public/images/getMoney.png");
        }
    }
}
