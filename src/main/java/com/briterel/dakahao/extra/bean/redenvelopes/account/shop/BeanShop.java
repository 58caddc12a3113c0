/*
 * Collects a shop's values: region names, coordinates, contact details, brand rows and images.
 * Each image is held twice, as a File and as a String path in a separate field, and nothing in the
 * class links the two, so setting one leaves the other unchanged. All other values, including the
 * coordinates and the money amount, are Strings with no parsing or checks. Every field is null
 * until its setter is called.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.io.File;

public class BeanShop {

    /**
     * Region names are independent Strings; nothing checks that city and district belong to the
     * province.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Coordinates stay as text, so a value such as "116.40" is stored and returned exactly as
     * given, without rounding or range checks.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String store_minute_addr;//精准地址
    private String store_name;//"店铺名称"
    private String store_phone;//"客服电话"
    private String store_wx;//"微信号"
    private String store_qq;//"QQ号"
    private String store_url;//"首行品牌图标url"
    private String store_url_title;//"首行品牌标题"
    /**
     * The File and its matching path field are set separately; callers that change an image must
     * update both, or the two disagree.
     */
    private File store_url_img;//店铺照片
    private File store_logo;//"店铺logo"
    private String store_logo_path;//"店铺logo 图片地址"
    private String store_url_img_path;//店铺照片地址
    private File store_cover;//店铺封面图
    private String store_cover_path;//店铺封面图地址
    private String store_url1;//"二行品牌图标url"
    private String store_url1_title;//"二行品牌标题"
    private File store_url1_img;//"二行品牌介绍图片"
    private String store_url1_img_path;//二行品牌介绍图片地址
    /**
     * Kept as a String, so the amount is not validated as a number here; "abc" is accepted as
     * readily as "20".
     */
    private String store_url1_money;//"二行品牌消费金额"

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public File getStore_url_img() {
        return store_url_img;
    }

    public void setStore_url_img(File store_url_img) {
        this.store_url_img = store_url_img;
    }

    /**
     * Returns the File alone; the path set through setStore_logo_path is stored separately and may
     * differ or be null.
     */
    public File getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(File store_logo) {
        this.store_logo = store_logo;
    }

    public File getStore_cover() {
        return store_cover;
    }

    public void setStore_cover(File store_cover) {
        this.store_cover = store_cover;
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

    public File getStore_url1_img() {
        return store_url1_img;
    }

    /**
     * Updates only the File; store_url1_img_path keeps its old value.
     */
    public void setStore_url1_img(File store_url1_img) {
        this.store_url1_img = store_url1_img;
    }

    public String getStore_url1_money() {
        return store_url1_money;
    }

    public void setStore_url1_money(String store_url1_money) {
        this.store_url1_money = store_url1_money;
    }

    /**
     * Returns the raw text unchanged; no numeric conversion happens in this class.
     */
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

    public String getStore_minute_addr() {
        return store_minute_addr;
    }

    public void setStore_minute_addr(String store_minute_addr) {
        this.store_minute_addr = store_minute_addr;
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

    /**
     * Returns only the stored String. It is not derived from store_logo, so it stays null until
     * setStore_logo_path runs, even if a File was set.
     */
    public String getStore_logo_path() {
        return store_logo_path;
    }

    public void setStore_logo_path(String store_logo_path) {
        this.store_logo_path = store_logo_path;
    }

    public String getStore_url_img_path() {
        return store_url_img_path;
    }

    public void setStore_url_img_path(String store_url_img_path) {
        this.store_url_img_path = store_url_img_path;
    }

    public String getStore_cover_path() {
        return store_cover_path;
    }

    public void setStore_cover_path(String store_cover_path) {
        this.store_cover_path = store_cover_path;
    }

    public String getStore_url1_img_path() {
        return store_url1_img_path;
    }

    public void setStore_url1_img_path(String store_url1_img_path) {
        this.store_url1_img_path = store_url1_img_path;
    }
}
