/*
 * Holds a shop's values as Strings: name, logo, contact details, detailed address, two brand rows,
 * cover, coordinates and region names. It has the same store fields as BeanShopDetail.Bean without
 * id and official, and adds province, city and district. Images are kept as Strings rather than
 * the Files BeanShop uses. There are no defaults or checks, so each field is null until its setter
 * runs.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.io.Serializable;

public class BeanShopResult implements Serializable {

    /**
     * Fixed stream identifier: while this number stays the same, Java serialization accepts older
     * serialized forms after compatible field changes; changing it makes those forms fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8504241700209700854L;

    private String store_name;
    private String store_logo;
    private String store_phone;
    private String store_wx;
    private String store_qq;
    private String store_minute_addr;
    private String store_url;
    private String store_url_title;
    /**
     * Image references are plain Strings; unlike in BeanShop, there is no paired File field to
     * keep in step.
     */
    private String store_url_img;
    private String store_url1;
    private String store_url1_title;
    private String store_url1_img;
    /**
     * Amount kept as text, with no numeric validation in this class.
     */
    private String store_url1_money;
    private String store_cover;
    /**
     * Coordinates stay as text; no parsing or range check happens here, so malformed values pass
     * through unchanged.
     */
    private String longitude;
    private String latitude;
    /**
     * Region names are independent; nothing checks that city and district belong to the province.
     */
    private String province;
    private String city;
    private String district;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getStore_wx() {
        return store_wx;
    }

    public void setStore_wx(String store_wx) {
        this.store_wx = store_wx;
    }

    public String getStore_qq() {
        return store_qq;
    }

    public void setStore_qq(String store_qq) {
        this.store_qq = store_qq;
    }

    public String getStore_minute_addr() {
        return store_minute_addr;
    }

    public void setStore_minute_addr(String store_minute_addr) {
        this.store_minute_addr = store_minute_addr;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getStore_url_title() {
        return store_url_title;
    }

    public void setStore_url_title(String store_url_title) {
        this.store_url_title = store_url_title;
    }

    public String getStore_url_img() {
        return store_url_img;
    }

    public void setStore_url_img(String store_url_img) {
        this.store_url_img = store_url_img;
    }

    public String getStore_url1() {
        return store_url1;
    }

    public void setStore_url1(String store_url1) {
        this.store_url1 = store_url1;
    }

    public String getStore_url1_title() {
        return store_url1_title;
    }

    public void setStore_url1_title(String store_url1_title) {
        this.store_url1_title = store_url1_title;
    }

    public String getStore_url1_img() {
        return store_url1_img;
    }

    public void setStore_url1_img(String store_url1_img) {
        this.store_url1_img = store_url1_img;
    }

    public String getStore_url1_money() {
        return store_url1_money;
    }

    public void setStore_url1_money(String store_url1_money) {
        this.store_url1_money = store_url1_money;
    }

    public String getStore_cover() {
        return store_cover;
    }

    public void setStore_cover(String store_cover) {
        this.store_cover = store_cover;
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

    /**
     * Stores the value as given; passing null clears it, and nothing derives the district from the
     * coordinates.
     */
    public void setDistrict(String district) {
        this.district = district;
    }
}
