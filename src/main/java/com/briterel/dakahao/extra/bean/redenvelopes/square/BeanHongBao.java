/*
 * Collects the fields of a red envelope as Strings, Files and two BeanURL references, with get/set
 * pairs and no checks. Unlike BeanSendHongBao, this class is not Serializable, so it cannot be
 * written out with Java serialization as it stands. The shop link and the product link each appear
 * twice: once as a whole BeanURL and once split into store_url* fields. Nothing keeps the two
 * forms in step, so whoever fills the object must set both.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A red envelope to send, as the upload reads it. img holds local picture paths and starts
 * empty; the *_img Files are picked link pictures, the *_img_path fields their stored urls.
 */
public class BeanHongBao {

    private String title;
    private String describe;
    /**
     * Initialized to an empty ArrayList, so getImg never returns null. An envelope without
     * pictures has an empty list.
     */
    private List<String> img = new ArrayList<>();
    /**
     * Holds the BeanURL by reference. Later changes to that same object through its setters also
     * show here.
     */
    private BeanURL urlShop;
    private BeanURL urlProduct;
    /**
     * Amounts, count, distance and coupon values are all Strings. They are stored as typed, and
     * nothing here parses or checks them.
     */
    private String money_fixation;
    private String single_money;
    private String number;
    private String distance;
    private String repetition;
    private String discounts;
    private String discounts_money;
    private String discounts_describe;
    private String discounts_validity;
    /**
     * Longitude and latitude are Strings here but doubles in BeanAddress. Copying one over needs a
     * conversion such as String.valueOf(0.0), which gives "0.0".
     */
    private String longitude;
    private String latitude;
    private String store_minute_addr;
    private String province;
    private String city;
    private String district;
    /**
     * The store_url group holds one link split into address, title, picked file and stored picture
     * url. It mirrors the fields of urlShop.
     */
    private String store_url;
    private String store_url_title;
    /**
     * A local file, while store_url_img_path holds an already stored url. Either can be null, and
     * the class does not say which one wins when both are set.
     */
    private File store_url_img;
    private String store_url_img_path;
    /**
     * The second link group adds store_url1_money. It matches BeanURL's price field, which the
     * BeanURL comment ties to a product.
     */
    private String store_url1;
    private String store_url1_title;
    private File store_url1_img;
    private String store_url1_img_path;
    private String store_url1_money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the list itself, not a copy, so callers add paths to it directly. With no setter,
     * the list object never changes, only its contents.
     */
    public List<String> getImg() {
        return img;
    }

    public void setUrlShop(BeanURL urlShop) {
        this.urlShop = urlShop;
    }

    public void setUrlProduct(BeanURL urlProduct) {
        this.urlProduct = urlProduct;
    }

    public String getMoney_fixation() {
        return money_fixation;
    }

    public void setMoney_fixation(String money_fixation) {
        this.money_fixation = money_fixation;
    }

    public String getSingle_money() {
        return single_money;
    }

    public void setSingle_money(String single_money) {
        this.single_money = single_money;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRepetition() {
        return repetition;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public String getDiscounts_money() {
        return discounts_money;
    }

    public void setDiscounts_money(String discounts_money) {
        this.discounts_money = discounts_money;
    }

    public String getDiscounts_describe() {
        return discounts_describe;
    }

    public void setDiscounts_describe(String discounts_describe) {
        this.discounts_describe = discounts_describe;
    }

    public String getDiscounts_validity() {
        return discounts_validity;
    }

    public void setDiscounts_validity(String discounts_validity) {
        this.discounts_validity = discounts_validity;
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

    public String getStore_url_img_path() {
        return store_url_img_path;
    }

    public void setStore_url_img_path(String store_url_img_path) {
        this.store_url_img_path = store_url_img_path;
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

    public void setStore_url1_img(File store_url1_img) {
        this.store_url1_img = store_url1_img;
    }

    public String getStore_url1_img_path() {
        return store_url1_img_path;
    }

    public void setStore_url1_img_path(String store_url1_img_path) {
        this.store_url1_img_path = store_url1_img_path;
    }

    public String getStore_url1_money() {
        return store_url1_money;
    }

    public void setStore_url1_money(String store_url1_money) {
        this.store_url1_money = store_url1_money;
    }
}
