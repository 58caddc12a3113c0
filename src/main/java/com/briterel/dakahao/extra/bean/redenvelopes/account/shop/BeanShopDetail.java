/*
 * Holds a shop detail response: an int code and an inner Bean with the shop's id, name, contact
 * details, address, two brand rows, cover, coordinates and an official field. Both classes
 * implement Serializable and expose plain getters and setters. The only default is official, which
 * the Bean constructor sets to an empty string. Unlike in BeanShop, every image field here is a
 * String, not a File.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.io.Serializable;

public class BeanShopDetail implements Serializable {

    private int code;
    private Bean data;

    /**
     * An absent code reads as 0, since int fields default to 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * Bean is an inner, non-static class, so creating one needs an enclosing BeanShopDetail
     * instance, as in outer.new Bean().
     */
    public class Bean implements Serializable {

        /**
         * Boxed Long, so the id reads as null rather than 0 until set; unboxing it to long before
         * then throws a NullPointerException.
         */
        private Long id;
        private String store_name;
        private String store_logo;
        private String store_phone;
        private String store_wx;
        private String store_qq;
        private String store_minute_addr;
        private String store_url;
        private String store_url_title;
        /**
         * Image references are Strings here, while BeanShop keeps the matching images as Files
         * with separate path fields.
         */
        private String store_url_img;
        private String store_url1;
        private String store_url1_title;
        private String store_url1_img;
        /**
         * The amount is text; no numeric parsing or range check happens in this class.
         */
        private String store_url1_money;
        private String store_cover;
        /**
         * Coordinates are stored as text exactly as given, with no parsing or range check.
         */
        private String longitude;
        private String latitude;
        private String official;

        /**
         * Gives official a non-null starting value, so getOfficial returns an empty string until
         * setOfficial is called; fields without such a line start as null.
         */
        public Bean() {
            official = "";
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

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

        public String getOfficial() {
            return official;
        }

        /**
         * Accepts null, which replaces the constructor's empty-string default, so getOfficial can
         * return null afterwards.
         */
        public void setOfficial(String official) {
            this.official = official;
        }
    }
}
