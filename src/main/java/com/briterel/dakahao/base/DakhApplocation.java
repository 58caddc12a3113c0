package com.briterel.dakahao.base;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.briterel.dakahao.service.LocationService;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The application: holds the location service the screens share, the last located address (posts
 * are published with it) and the video proxy.
 */
public class DakhApplocation extends Application {

    private static DakhApplocation instance;
    public LocationService locationService;
    private String addr;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
        // Every fix that a screen asks for also updates the address the app publishes with.
        locationService.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && location.getCity() != null) {
                    addr = location.getCity() + (location.getDistrict() == null ? "" : location.getDistrict());
                }
            }
        });
    }

    public static DakhApplocation getInstance() {
        return instance;
    }

    public String getAddr() {
        return addr;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        DakhApplocation app = (DakhApplocation) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
