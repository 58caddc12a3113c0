/*
 * Lets the user view and edit their shop profile and submit it back to the server. initDatas asks
 * the presenter for the saved shop; initInfo parses the reply into result, and initShopViews fills
 * the form, the address fields and the map. The user can then change the logo and cover through
 * TakePhoto with cropping, pick a location in MyShopLocationActivity, or edit the shop and product
 * links in ShopUrlActivity. Each of these returns through onActivityResult or takeSuccess and
 * updates beanAddress, urlShop, urlProduct, uploadLogo or uploadCover. The confirm button checks
 * these fields, builds a BeanShop and passes it to presenter.createShop, and update() handles the
 * reply.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShop;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopResult;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.MyShopPresenter;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.ShopUrlActivity;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopView;
import com.briterel.dakahao.service.LocationService;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 我的门店-店铺资料
 */
public class MyShopDetailActivity extends ToolbarBaseActivity<BaseView, MyShopPresenter> implements ShopView, View.OnClickListener, ActionSheet.ActionSheetListener, InvokeListener, TakePhoto.TakeResultListener {
    /**
     * Result code that a ShopUrlActivity reply must carry before its link bean is accepted in
     * onActivityResult.
     */
    private static final int RESULT = 1;
    /**
     * Request codes 0, 1 and 2 must stay distinct because onActivityResult switches on them before
     * it also forwards every result to TakePhoto.
     */
    private static final int REQUEST_LOCATION = 0X00;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.bt_sure)
    Button bt_sure;

    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_mobile)
    EditText tv_mobile;
    @BindView(R.id.tv_wechat)
    EditText tv_wechat;
    @BindView(R.id.tv_qq)
    EditText tv_qq;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_shop_url)
    TextView tv_shop_url;
    @BindView(R.id.tv_product_url)
    TextView tv_product_url;
    @BindView(R.id.mv)
    MapView mv;

    @BindView(R.id.iv_shop_url)
    ImageView iv_shop_url;
    @BindView(R.id.iv_product_url)
    ImageView iv_product_url;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Pin icon used by initOverlay for the marker that stays fixed at the map centre.
     */
    BitmapDescriptor centerBackground = BitmapDescriptorFactory.fromResource(R.drawable.png_location);

    /**
     * Null means the link is cleared. The field is filled from the server in initShopViews,
     * replaced by a ShopUrlActivity reply, set to null by the delete icon, and read when the form
     * is submitted.
     */
    private BeanURL urlShop;//店铺链接
    private BeanURL urlProduct;//宝贝链接
    /**
     * Stays null until shop info loads or a location is picked, and the submit button refuses to
     * send while it is null.
     */
    BeanAddress beanAddress;
    boolean isFirstLoc = true;
    /**
     * Parsed server copy of the shop, used only while initShopViews fills the form.
     */
    BeanShopResult result;
    /**
     * These tags label the action sheet and are also passed to TakePhoto, so takeSuccess can tell
     * a logo result from a cover result.
     */
    private final String ACTION_SHEET_SELECT_LOGO = "ACTION_SHEET_SELECT_LOGO";
    private final String ACTION_SHEET_SELECT_COVER = "ACTION_SHEET_SELECT_COVER";
    /**
     * imgLogo and imgCover hold the server's existing image addresses, while uploadLogo and
     * uploadCover hold newly picked local files. Validation accepts either one of each pair, and
     * both are sent.
     */
    String imgLogo;
    String imgCover;
    private static final int REQUEST_SHOP = 0X01;
    private static final int REQUEST_PRODUCT = 0X02;

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected String getSubTitleName() {
        return "店铺资料";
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_shop_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // The scroll view takes focus before its children and grabs focus on every touch, so
        // touching outside an input pulls focus away from it. Returning false keeps normal
        // scrolling.
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不在ScrollView下获取焦点
                v.requestFocusFromTouch();
                return false;
            }
        });
        // The centre marker needs a loaded map to read its status and projection, so it is added
        // from the load callback and not here.
        mBaiduMap = mv.getMap();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //在已知地图中心点坐标时自定义Marker
                initOverlay();
            }
        });
        // Turns on the location layer and draws the accuracy circle with the translucent colours
        // defined below.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null, accuracyCircleFillColor, accuracyCircleStrokeColor));

        // With gestures disabled the map is display-only, and it moves only when code animates it
        // to the shop's coordinates.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);

        tv_address.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_cover.setOnClickListener(this);

        tv_shop_url.setOnClickListener(this);
        tv_product_url.setOnClickListener(this);
        bt_sure.setOnClickListener(this);

        iv_shop_url.setOnClickListener(this);
        iv_product_url.setOnClickListener(this);



    }
    private Point mScreenCenterPoint;
    private LatLng llCenter;
    private Marker mMarker;

    /**
     * 中心点不会被拖动，在移动地图时始终在地图中心点
     */
    private void initOverlay() {
        // Runs once, after the map loads. fixedScreenPosition pins the marker to the screen point
        // of the current target, so later animateMapStatus calls slide the map under the pin
        // instead of moving the marker.
        if (mBaiduMap.getMapStatus() == null) {
            return;
        } else {
            llCenter = mBaiduMap.getMapStatus().target;
            mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(llCenter);
            MarkerOptions markerOptions = new MarkerOptions().position(llCenter)
                    .icon(centerBackground).perspective(true).fixedScreenPosition(mScreenCenterPoint);
            mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        }
    }
    /**
     * ARGB values with alpha 0xAA, so both the fill and the stroke of the accuracy circle are
     * partly transparent.
     */
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;

    @Override
    public void initDatas() {


        // The take-photo instance is set up here because onOtherButtonClick uses the field
        // directly.
        takePhoto = getTakePhoto();
        // Logo crops are square at 1:1, while cover crops use a 7:5 ratio. setWithOwnCrop(false)
        // is passed to the builder for both.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        cropOptionsCover = new CropOptions.Builder().setAspectX(7).setAspectY(5).setWithOwnCrop(false).create();
        // The reply arrives in initInfo, or in showError, and each hides the wait dialog opened on
        // the next line. The permission dialog's confirm button calls this method again, which
        // resends the request.
        presenter.shopInfo();
        showWaitDialog("正在加载...");
    }
    private CropOptions cropOptions;
    private CropOptions cropOptionsCover;
    private TakePhoto takePhoto;
    private File uploadLogo;
    private File uploadCover;

    private Uri imageUriLOGO;
    private Uri imageUriCover;
    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped in TakePhotoInvocationHandler, so TakePhoto calls first go
        // through invoke() for the permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The compression limit is reapplied on every call, including the call in
        // onActivityResult. 500 * 1024 gives a 512000-byte maximum.
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(500 * 1024).create(),
                true);
        return takePhoto;
    }



    /**
     * Registered with the application's location service in onStart and unregistered in onStop.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location != null && location.getLocType() != 167 && (location == null || mBaiduMap == null)) {
                return;
            }
        }
    };

    private LocationService locationService;



    /**
     * Saved by invoke() when a TakePhoto permission check must wait, and handed back to
     * PermissionManager in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private BaiduMap mBaiduMap;
    @Override
    public BasePresenter initPresenter() {
        // The activity is passed three times because it fills several of the presenter's roles.
        return new MyShopPresenter(this, this, this);
    }
    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void update(JsonObject response) {
        // Handles the reply to createShop. Code 2028 shows success and closes the screen, and
        // every other code shows a failure toast. A reply with no readable "code" throws, and the
        // exception is only printed.
        hideWaitDialog();
        try {
            int code = response.get("code").getAsInt();
            switch (code) {
                case 2028:
                    ToastUtils.getInstance().showToast(context, "创建/更新成功");
                    finish();
                    break;
                default:
                    ToastUtils.getInstance().showToast(context, "创建/更新失败");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void detail(BeanShopDetail.Bean bean) {

    }
    @Override
    public void initInfo(JsonObject response) {
        // A null response only hides the dialog. Code 0 fills the form, 2085 means there is no
        // shop yet and leaves the form empty, and other codes are ignored.
        hideWaitDialog();
        if (response != null) {
            JsonObject data;
            int code = response.get("code").getAsInt();
            switch (code) {
                case 0:
                    data = response.get("data").getAsJsonObject();
                    result = new Gson().fromJson(data, BeanShopResult.class);
                    // The existing image addresses are kept so that a shop whose images are
                    // unchanged still passes the logo and cover checks on submit.
                    imgLogo = result.getStore_logo();
                    imgCover = result.getStore_cover();
                    initShopViews();
                    break;
                case 2085:
                    ToastUtils.getInstance().showToast(context, "暂无默认店铺信息");
                    break;
            }
        }
    }

    private void initShopViews() {
        // Each text field is set only when the server value is non-empty, so blank values leave
        // the layout's default text in place.
        if (!StringUtils.isEmpty(result.getStore_name()))
            tv_name.setText(result.getStore_name());
        if (!StringUtils.isEmpty(result.getStore_logo()))
            Glide.with(context).load(result.getStore_logo()).into(iv_logo);
        if (!StringUtils.isEmpty(result.getStore_phone()))
            tv_mobile.setText(result.getStore_phone());
        if (!StringUtils.isEmpty(result.getStore_wx()))
            tv_wechat.setText(result.getStore_wx());
        if (!StringUtils.isEmpty(result.getStore_qq()))
            tv_qq.setText(result.getStore_qq());
        if (!StringUtils.isEmpty(result.getStore_minute_addr()))
            tv_detail_address.setText(result.getStore_minute_addr());

        if (!StringUtils.isEmpty(result.getStore_cover()))
            Glide.with(context).load(result.getStore_cover()).into(iv_cover);

        // A BeanAddress is always rebuilt here, so after a successful load the submit button no
        // longer asks for a location. Empty coordinates are left unset in the bean.
        beanAddress = new BeanAddress();
        beanAddress.setDetail(result.getStore_minute_addr());
        if (!StringUtils.isEmpty(result.getLatitude()))
            beanAddress.setLatitude(Double.parseDouble(result.getLatitude()));
        if (!StringUtils.isEmpty(result.getLongitude()))
            beanAddress.setLontitude(Double.parseDouble(result.getLongitude()));
        beanAddress.setProvince(result.getProvince());
        beanAddress.setCity(result.getCity());
        beanAddress.setDistrict(result.getDistrict());

        // Null parts become "", so a province "A", a null city and a district "C" display as "AC".
        tv_address.setText((result.getProvince() == null ? "" : result.getProvince()) + (result.getCity() == null ? "" : result.getCity()) + (result.getDistrict() == null ? "" : result.getDistrict()));
        //店铺链接
        urlShop = new BeanURL(result.getStore_url_title(), result.getStore_url(), result.getStore_url_img(), "");
        //宝贝链接
        urlProduct = new BeanURL(result.getStore_url1_title(), result.getStore_url1(), result.getStore_url1_img(), result.getStore_url1_money());

        // Each delete icon is shown only when its link has a title, which keeps the icon and the
        // link text in step.
        if (!StringUtils.isEmpty(result.getStore_url_title())) {
            iv_shop_url.setVisibility(View.VISIBLE);
            tv_shop_url.setText(result.getStore_url_title());
        } else iv_shop_url.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(result.getStore_url1_title())) {
            iv_product_url.setVisibility(View.VISIBLE);
            tv_product_url.setText(result.getStore_url1_title());
        } else iv_product_url.setVisibility(View.GONE);

        // Centres the map on the saved shop at zoom 18. A missing coordinate makes parseDouble
        // throw NullPointerException, and a non-numeric one throws NumberFormatException; both are
        // caught, so the map keeps its current view.
        try {
            LatLng currentLocation = new LatLng(Double.parseDouble(result.getLatitude()), Double.parseDouble(result.getLongitude()));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLocation).zoom(18f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError() {
        hideWaitDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered and the service started before permissions are requested.
        // When permission is granted, locationService.restart() runs the service again with the
        // new grant.
        locationService = ((DakhApplocation) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
        // Permissions are requested on every start. The rationale step proceeds at once without
        // showing anything.
        AndPermission.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        locationService.restart();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // If a permission is permanently denied, a dialog offers the system
                        // settings screen. Otherwise it explains that every permission is
                        // required: cancel leaves the screen, and confirm reruns initDatas, which
                        // reloads the shop info.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(context);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("必要权限被禁止，请前往系统设置授予权限");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.cancel();
                                }
                            });
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.execute();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // The dialog is made non-cancelable after show(), so it can be closed
                            // only by one of its two buttons.
                            dialog.setCancelable(false);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("权限申请");
                            builder.setMessage("定位权限，存储权限，电话权限为必选项，全部开通才可以正常使用APP");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    initDatas();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.setCancelable(false);
                        }
                    }
                })
                .start();
    }

    @Override
    public void onStop() {
        // Undoes what onStart set up, and runs before super.onStop().
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView must receive the activity's pause, resume and destroy calls to manage its own
        // rendering and resources.
        mv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address://修改地址
                // The chosen place comes back under REQUEST_LOCATION as a "poi" extra in
                // onActivityResult.
                startActivityForResult(new Intent(this, MyShopLocationActivity.class), REQUEST_LOCATION);
                break;
            case R.id.iv_logo://修改LOGO
                // Applies the MyActionSheet style to the activity theme before the sheet is built.
                // The tag decides whether the picked image becomes the logo or the cover.
                setTheme(R.style.MyActionSheet);
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag(ACTION_SHEET_SELECT_LOGO)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;
            case R.id.iv_cover://修改封面
                setTheme(R.style.MyActionSheet);
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag(ACTION_SHEET_SELECT_COVER)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;
            case R.id.bt_sure:
                // The three checks are stored separately before they are combined, so every check
                // runs and none is skipped by short-circuiting.
                boolean logo = checkUtils.isNotNull(uploadLogo, imgLogo, "店铺LOGO不能为空");
                boolean cover = checkUtils.isNotNull(uploadCover, imgCover, "门店图片不能为空");
                boolean name = checkUtils.isNotNull(tv_name, "店铺名称不能为空");
                if (!(name && logo && cover))
                    return;
                if (beanAddress == null) {
                    ToastUtils.getInstance().showToast(context, "请选择地理位置");
                    return;
                }
                BeanShop shop = new BeanShop();
                shop.setStore_name(tv_name.getText().toString());//店铺名称
                shop.setStore_phone(tv_mobile.getText().toString());//客户电话
                shop.setStore_wx(tv_wechat.getText().toString());//微信号
                shop.setStore_qq(tv_qq.getText().toString());//QQ号
                // The new file and the old address are both sent. The file is null when the user
                // picked no new image, and the path is null when the server had none.
                shop.setStore_logo(uploadLogo);
                shop.setStore_logo_path(imgLogo);
                shop.setStore_cover(uploadCover);
                shop.setStore_cover_path(imgCover);

                // When a link was deleted its bean is null, so none of that link's fields are set
                // on the BeanShop.
                if (urlShop != null) {//店铺链接
                    shop.setStore_url_title(urlShop.getTv_name());
                    shop.setStore_url(urlShop.getTv_url());
                    shop.setStore_url_img(urlShop.getImageFile());
                    shop.setStore_url_img_path(urlShop.getImageUrl());
                }
                if (urlProduct != null) {//宝贝链接
                    shop.setStore_url1_title(urlProduct.getTv_name());
                    shop.setStore_url1(urlProduct.getTv_url());
                    shop.setStore_url1_img(urlProduct.getImageFile());
                    shop.setStore_url1_money(urlProduct.getPrice());
                    shop.setStore_url1_img_path(urlProduct.getImageUrl());
                }
                //地址
                shop.setLatitude(String.valueOf(beanAddress.getLatitude()));
                shop.setLongitude(String.valueOf(beanAddress.getLontitude()));
                // The detailed address is taken from the visible text, not from beanAddress, so it
                // sends what the screen shows after a load or a pick.
                shop.setStore_minute_addr(tv_detail_address.getText().toString());//详细地址
                shop.setProvince(beanAddress.getProvince());
                shop.setCity(beanAddress.getCity());
                shop.setDistrict(beanAddress.getDistrict());
                // The dialog stays open until update() hides it.
                showWaitDialog("正在上传...");
                presenter.createShop(shop);
                break;
            case R.id.iv_shop_url:
                // Clearing the bean is what stops the link from being submitted, and clearing the
                // text and icon keep the screen in step with it.
                urlShop = null;
                tv_shop_url.setText("");
                iv_shop_url.setVisibility(View.GONE);
                break;
            case R.id.iv_product_url:
                urlProduct = null;
                tv_product_url.setText("");
                iv_product_url.setVisibility(View.GONE);
                break;
            case R.id.tv_shop_url:
                // Type 1 marks a shop link and type 2 a product link. The current bean, which may
                // be null, is passed so the editor can prefill its fields.
                Intent intentShop = new Intent(this, ShopUrlActivity.class);
                intentShop.putExtra("type", 1);
                intentShop.putExtra("bean", urlShop);
                startActivityForResult(intentShop, REQUEST_SHOP);
                break;
            case R.id.tv_product_url:
                Intent intentProduct = new Intent(this, ShopUrlActivity.class);
                intentProduct.putExtra("type", 2);
                intentProduct.putExtra("bean", urlProduct);
                startActivityForResult(intentProduct, REQUEST_PRODUCT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location case needs only data and does not check resultCode, while the link cases
        // also require RESULT. A reply without data leaves the current value unchanged.
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (requestCode == REQUEST_LOCATION && data != null) {
                    beanAddress = (BeanAddress) data.getSerializableExtra("poi");
                    // Updates the address line, the detail line and the map view the same way
                    // initShopViews does for the server data.
                    tv_address.setText(beanAddress.getProvince() + beanAddress.getCity() + beanAddress.getDistrict());
                    tv_detail_address.setText(beanAddress.getDetail());
                    LatLng currentLocation = new LatLng(beanAddress.getLatitude(), beanAddress.getLontitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(currentLocation).zoom(18f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case REQUEST_SHOP:
                if (resultCode == RESULT && data != null) {
                    urlShop = (BeanURL) data.getSerializableExtra("bean");
                    tv_shop_url.setText(urlShop.getTv_name());
                    iv_shop_url.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_PRODUCT:
                if (resultCode == RESULT && data != null) {
                    urlProduct = (BeanURL) data.getSerializableExtra("bean");
                    tv_product_url.setText(urlProduct.getTv_name());
                    iv_product_url.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Every result, whatever its request code, is also passed to TakePhoto afterwards, because
        // its camera, gallery and crop results come back through this method.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the first extra button, "拍照" (take photo), and index 1 is "相册" (gallery).
        // Each pick gets a new crop destination from getImageCropUri.
        switch (actionSheet.getTag()) {
            case ACTION_SHEET_SELECT_LOGO:
                imageUriLOGO = getImageCropUri();
                if (index == 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUriLOGO, cropOptions, ACTION_SHEET_SELECT_LOGO);
                } else if (index == 1) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUriLOGO, cropOptions, ACTION_SHEET_SELECT_LOGO);
                }
                break;
            case ACTION_SHEET_SELECT_COVER:
                imageUriCover = getImageCropUri();
                if (index == 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUriCover, cropOptionsCover, ACTION_SHEET_SELECT_COVER);
                } else if (index == 1) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUriCover, cropOptionsCover, ACTION_SHEET_SELECT_COVER);
                }
                break;
        }
    }

    private Uri getImageCropUri() {
        // Each call makes a new file named <current millis>.jpg in the temp folder on external
        // storage. The folder is created first if it does not exist.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to TakePhoto's PermissionManager with the invokeParam saved by
        // invoke(), so a pick that was waiting for permission can go on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called through the invocation handler before a TakePhoto action runs. The parameters are
        // kept only when the answer is WAIT, because only then is a later permission result
        // needed.
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image of the result is used, taken from its compressed path when
        // compressed, else its original path. The tag set in onOtherButtonClick decides whether
        // it replaces the logo or the cover.
        TImage image = result.getImages().get(0);
        File picked = new File(image.isCompressed() ? image.getCompressPath() : image.getOriginalPath());
        // A tag other than the two sheet tags changes nothing.
        switch (result.getTag()) {
            case ACTION_SHEET_SELECT_LOGO:
                uploadLogo = picked;
                Glide.with(context)
                        .load(uploadLogo)
                        .into(iv_logo);
                break;
            case ACTION_SHEET_SELECT_COVER:
                uploadCover = picked;
                Glide.with(context)
                        .load(uploadCover)
                        .into(iv_cover);
                break;
        }
    }
    /**
     * On failure or cancel, the previous image and the previous upload file stay as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
