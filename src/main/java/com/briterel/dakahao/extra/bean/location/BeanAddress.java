package com.briterel.dakahao.extra.bean.location;

import java.io.Serializable;

/**
 * Where the user is, or the point picked on the map: filled from the location service or a
 * chosen place. Coordinates start at 0 until a fix arrives. Passed between screens in Intents.
 */
public class BeanAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String district;
    private String detail;
    private double latitude;
    private double lontitude;
    private String adCode;
    private String badiduAddress;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLontitude() {
        return lontitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setBadiduAddress(String badiduAddress) {
        this.badiduAddress = badiduAddress;
    }
}
