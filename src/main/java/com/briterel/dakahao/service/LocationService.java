package com.briterel.dakahao.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: the app's one Baidu LocationClient (made by the Application), shared by every screen
 * that needs the position. Screens register their listener and start it while they show, and
 * unregister and stop it when they go. While started it reports a fix every SCAN_SPAN ms.
 */
public class LocationService {

    private static final int SCAN_SPAN = 3000;

    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** Applies option to the client, stopping it first if it runs; start it again after. */
    public void setLocationOption(LocationClientOption option) {
        if (option == null) {
            return;
        }
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /** High accuracy with GPS, Baidu coordinates (bd09ll), with the address, a fix every SCAN_SPAN ms. */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(SCAN_SPAN);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setOpenGps(true);
        }
        return defaultOption;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }

    /** Asks for a fresh fix now, starting the client if it was stopped. */
    public void restart() {
        client.restart();
    }
}
