/*
 * Lets the user pick a shop location on a map and returns it to the caller as a BeanAddress. The
 * first location fix, or a tap on the locate button, centers the map at zoom 18 and asks the
 * GeoCoder to reverse geocode that point. Whenever a map move finishes, the new center is reverse
 * geocoded as well. Each successful result rebuilds mInfoList, the list shown in the ListView, and
 * records the address parts and the selected POI. Tapping a list entry or returning from
 * LocationSearchActivity moves the map and geocodes again, and the toolbar's right button hands
 * the selection to search(), which returns it and finishes.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanSelectLocation;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.LocationItemAdapter;
import com.briterel.dakahao.service.LocationService;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShopLocationActivity extends ToolbarBaseActivity {
    @BindView(R.id.mv)
    MapView mv;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.et_key)
    TextView et_key;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Entry for the geocoded map center, rebuilt on every successful reverse geocode; it always
     * sits first in the list under a fixed label.
     */
    PoiInfo mCurentInfo;

    private LocationItemAdapter adapter;
    // 定位相关
    private LocationService locationService;
    /**
     * City from the last location fix; it stays null until the first fix arrives, and both search
     * entry points refuse to open LocationSearchActivity while it is empty.
     */
    private String city;
    /**
     * Request code for LocationSearchActivity; onActivityResult acts only when the returned result
     * code is also 1 (RESULT_SEARCH).
     */
    private final static int REQUEST_SEARCH = 1;
    private final static int RESULT_SEARCH = 1;
    /**
     * Result code that search() sends back together with the chosen address.
     */
    private final static int RESULT_LOCATION = 0;


    private BaiduMap mBaiduMap;
    /**
     * Gates recentering: only the first fix after this is set to true moves the map and triggers a
     * reverse geocode, and later fixes only move the location dot. The locate button sets it back
     * to true.
     */
    boolean isFirstLoc = true;

    // 地图覆盖物
    private Marker mMarker;
    /**
     * Map center and its screen pixel position, captured once by initOverlay after the map loads.
     */
    private LatLng llCenter;
    private Point mScreenCenterPoint;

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
        return R.layout.activity_my_shop_location;
    }


    @Override
    protected String getSubTitleName() {
        return "选择你的地理位置";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Created in initViews and destroyed in onDestroy; every reverse geocode request goes through
     * it and reports to GeoListener.
     */
    GeoCoder mGeoCoder = null;
    Point mCenterPoint = null;
    /**
     * Province, city and district from the last successful reverse geocode; search() reads them
     * together with resultPOI.
     */
    ReverseGeoCodeResult.AddressComponent addressComponent;
    /**
     * The POI that search() returns; it stays null until a geocode result or a list tap sets it,
     * and until then search() shows a toast instead of finishing.
     */
    PoiInfo resultPOI;

    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null) {
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {

                    return;
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed result leaves the list and the selection untouched.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mInfoList.clear();
                adapter.notifyDataSetChanged();
                Log.i(TAG, JSONObject.toJSONString(result));
                // The center entry is built from the result itself, so the list still has one
                // entry when getPoiList() returns null.
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = "[当前位置]";
                mInfoList.clear();
                // Index 0 carries the true flag; for example, a result with 3 nearby POIs gives 4
                // entries, with indices 1 to 3 flagged false.
                mInfoList.add(new BeanSelectLocation(true, mCurentInfo));
                addressComponent = result.getAddressDetail();
                // The center becomes the default selection. Because the result arrives after the
                // request, a geocode started by a list tap ends by replacing the tapped POI with
                // this center entry at the tapped POI's coordinates.
                resultPOI = mCurentInfo;

                if (result.getPoiList() != null) {
                    for (int i = 0; i < result.getPoiList().size(); i++) {
                        mInfoList.add(new BeanSelectLocation(false, result.getPoiList().get(i)));
                    }
                }

                // The adapter is notified only after the whole list is rebuilt, and the view
                // scrolls back to the center entry.
                adapter.notifyDataSetInvalidated();
                if (mInfoList.size() > 0) {
                    lv.setSelection(0);
                }
            }
        }
    };

    /**
     * Icon of the marker pinned at the screen center; onDestroy recycles it.
     */
    BitmapDescriptor centerBackground = BitmapDescriptorFactory.fromResource(R.drawable.png_location);


    private static final int accuracyCircleFillColor = 0xAAFFFF88;

    private static final int accuracyCircleStrokeColor = 0xAA00FF00;

    @Override
    public void initViews() {
        // The center overlay is added only after the map reports it has loaded, because
        // initOverlay needs the map status and projection.
        mBaiduMap = mv.getMap();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initOverlay();
            }
        });
        mBaiduMap.setMyLocationEnabled(true);
        // Shows the device location dot in NORMAL mode with direction enabled; the map is
        // recentered only by the location listener's first fix.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, accuracyCircleFillColor, accuracyCircleStrokeColor));
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Reads the settled map center after any pan, zoom or animation and reverse
                // geocodes it, which refreshes the list around the new center.
                LatLng centerLatLng = mBaiduMap.getMapStatus().target;
                // 发起反地理编码请求
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
            }

        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag makes the next fix recenter and re-geocode, even when the
                // service is already running.
                isFirstLoc = true;
                locationService.start();
            }

        });
        // The toolbar's right text view serves as the confirm button.
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("确定");
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching needs the city, which is only known after the first location fix.
                if (!StringUtils.isEmpty(city)) {
                    Intent intent = new Intent(context, LocationSearchActivity.class);
                    intent.putExtra("city", city);
                    startActivityForResult(intent, REQUEST_SEARCH);
                } else {
                    ToastUtils.getInstance().showToast(context, "请等待获取地理位置信息");
                }
            }
        });
        mTitleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // 初始化地理编码
        mGeoCoder = GeoCoder.newInstance();
        // 注册地址编码查询监听者
        mGeoCoder.setOnGetGeoCodeResultListener(GeoListener);
        //模拟主页输入框
        et_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(city)) {
                    Intent intent = new Intent(context, LocationSearchActivity.class);
                    intent.putExtra("city", city);
                    startActivityForResult(intent, REQUEST_SEARCH);
                } else {
                    ToastUtils.getInstance().showToast(context, "请等待获取地理位置信息");
                }
            }
        });
    }

    /**
     * Province, city and district come from the last reverse geocode, while the detail text and
     * coordinates come from resultPOI. The address goes back under the extra "poi" with
     * RESULT_LOCATION, and the activity closes.
     */
    private void search() {
        if (resultPOI != null) {
            Intent intent = new Intent();
            BeanAddress data = new BeanAddress();
            data.setProvince(addressComponent.province);
            data.setCity(addressComponent.city);
            data.setDistrict(addressComponent.district);
            data.setDetail(resultPOI.address);
            data.setLontitude(resultPOI.location.longitude);
            data.setLatitude(resultPOI.location.latitude);
            intent.putExtra("poi", data);
            setResult(RESULT_LOCATION, intent);
            finish();
        } else {
            ToastUtils.getInstance().showToast(context, "请先选择位置");
        }
    }


    /**
     * The marker is fixed at the screen pixel of the current center, so it stays put while the map
     * moves beneath it; the point under it is what onMapStatusChangeFinish geocodes.
     */
    private void initOverlay() {
        if (mBaiduMap.getMapStatus() != null) {
            llCenter = mBaiduMap.getMapStatus().target;
            mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(llCenter);
            MarkerOptions centerMarkerOptions = new MarkerOptions()
                    .position(llCenter)
                    .icon(centerBackground)
                    .perspective(true)
                    .fixedScreenPosition(mScreenCenterPoint);
            mMarker = (Marker) mBaiduMap.addOverlay(centerMarkerOptions);
        }
    }

    /**
     * Backing list shared with LocationItemAdapter; only GeoListener rebuilds it, and the adapter
     * is notified after each rebuild.
     */
    List<BeanSelectLocation> mInfoList = new ArrayList<>();

    @Override
    public void initDatas() {
        adapter = new LocationItemAdapter(mInfoList, context);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position indexes mInfoList directly, so the center entry is position
                // 0.
                PoiInfo poiInfo = mInfoList.get(position).getPoiInfo();
                LatLng latLng = new LatLng(poiInfo.getLocation().latitude, poiInfo.getLocation().longitude);
                LatLng latLng2 = new LatLng(poiInfo.getLocation().latitude, poiInfo.getLocation().longitude);

                // Centers the map on the tapped entry at zoom 18 and geocodes its coordinates,
                // which rebuilds the list around it.
                MapStatus.Builder builder2 = new MapStatus.Builder();
                builder2.target(latLng2).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                // 发起反地理编码请求
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                resultPOI = poiInfo;
            }
        });
    }

    /**
     * Runs the delayed service restart that onStart posts; onStop clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void goBack() {
        finish();
    }

    /***
     * 定位结果回调
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Ignores a null fix, location type 167 and fixes arriving while mBaiduMap is null; any
        // other fix stores the city and moves the location dot.
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            //取位置失败请检查客户端是否有高精度定位权限
            if (location == null || location.getLocType() == 167) {
                return;
            }
            // map view 销毁后不在处理新接收的位置
            if (location == null || mBaiduMap == null) {
                return;
            }
            city = location.getCity();

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

            // Only the first fix after the flag is set recenters the map, so later periodic fixes
            // do not pull the map away from where the user panned.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

            }
        }
    };

    // 定位相关
    @Override
    public void onStart() {
        // Registers mListener with the application's shared LocationService and starts it, then
        // posts a second start one second later; onStop removes that pending post with
        // removeCallbacksAndMessages(null), so it cannot run after the listener is unregistered.
        super.onStart();
        // -----------location config ------------
        locationService = ((DakhApplocation) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationService.start();// 定位SDK
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // -----------location config ------------
        handler.removeCallbacksAndMessages(null);
        // Once the listener is unregistered, fixes no longer reach this activity while it is
        // hidden.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView is kept in step with the activity: onPause, onResume and onDestroy are each
        // forwarded to it.
        mv.onPause();
        if (!locationService.isStart()) {
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map, the geocoder and the center icon; none of them may be used after this.
        mv.onDestroy();
        mGeoCoder.destroy();
        centerBackground.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the PoiInfo from the extra "poiinfo", centers the map on it at zoom 18 and
        // geocodes it; the selection changes only when that geocode result arrives.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_SEARCH) {
            PoiInfo mCurrentInfo1 = data.getParcelableExtra("poiinfo");
            LatLng latLng = new LatLng(mCurrentInfo1.getLocation().latitude, mCurrentInfo1.getLocation().longitude);
            LatLng ll = new LatLng(mCurrentInfo1.getLocation().latitude, mCurrentInfo1.getLocation().longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // 发起反地理编码请求
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
