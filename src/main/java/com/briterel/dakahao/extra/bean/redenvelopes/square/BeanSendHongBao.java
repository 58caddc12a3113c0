/*
 * Gathers the first step's input as get/set pairs, and the whole object is written out through
 * Java serialization. Serialization succeeds only if every object it reaches is serializable. The
 * pres list is an ArrayList and BeanURL is Serializable, so quan's class must be serializable as
 * well. Each BeanURL's imageUri is transient and arrives null on the other side, so only its File
 * and url survive.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The first step of sending a red envelope, handed to the amount step and the preview in an
 * Intent: title, text, picked pictures, the shop's links, coupon, balance and place.
 */
public class BeanSendHongBao implements Serializable {

    /**
     * Fixed so copies written by one side still read on the other after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String et_title;
    private String et_describe;
    /**
     * Starts as an empty ArrayList, so getPres never returns null. Callers add to the live list,
     * since no setter exists.
     */
    private List<String> pres = new ArrayList<>();
    /**
     * A null quan serializes as null, so the receiving side must handle a missing coupon.
     */
    private BeanShopQuan quan;
    private BeanURL urlShop;
    private BeanURL urlProduct;
    /**
     * The balance is text, while service_charge is a double. Comparing them, for example a balance
     * "10.00" against a charge of 0.6, means parsing yue first.
     */
    private String yue;
    /**
     * A primitive double, so it is 0.0 until set.
     */
    private double service_charge;
    private String longitude;
    private String latitude;
    private String province;
    private String city;
    private String district;
    private String store_minute_addr;

    public String getEt_title() {
        return et_title;
    }

    public void setEt_title(String et_title) {
        this.et_title = et_title;
    }

    public String getEt_describe() {
        return et_describe;
    }

    public void setEt_describe(String et_describe) {
        this.et_describe = et_describe;
    }

    public List<String> getPres() {
        return pres;
    }

    public BeanShopQuan getQuan() {
        return quan;
    }

    public void setQuan(BeanShopQuan quan) {
        this.quan = quan;
    }

    public BeanURL getUrlShop() {
        return urlShop;
    }

    public void setUrlShop(BeanURL urlShop) {
        this.urlShop = urlShop;
    }

    public BeanURL getUrlProduct() {
        return urlProduct;
    }

    public void setUrlProduct(BeanURL urlProduct) {
        this.urlProduct = urlProduct;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public double getService_charge() {
        return service_charge;
    }

    public void setService_charge(double service_charge) {
        this.service_charge = service_charge;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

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

    public String getStore_minute_addr() {
        return store_minute_addr;
    }

    public void setStore_minute_addr(String store_minute_addr) {
        this.store_minute_addr = store_minute_addr;
    }
}
