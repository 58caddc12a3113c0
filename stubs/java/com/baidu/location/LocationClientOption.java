/*
 * Stand-in for the Baidu location SDK (com.baidu.location), not served: how a LocationClient
 * reports.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;
    private boolean needAddress;

    /** The stand-in's device has one position, whatever the mode. */
    public void setLocationMode(LocationMode mode) {
    }

    /** The stand-in's places are in one system of coordinates, whatever is asked. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 a start gives one fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** The stand-in's device has one position, GPS or not. */
    public void setOpenGps(boolean openGps) {
    }
}
