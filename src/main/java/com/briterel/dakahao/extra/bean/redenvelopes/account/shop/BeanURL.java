package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import android.net.Uri;
import java.io.File;
import java.io.Serializable;

/**
 * A shop or product link picked for a shop or a red envelope: its name, its address, its picture
 * (a picked file, or the url already stored) and, for a product, its price. Passed in Intents;
 * the picked picture's Uri is not Serializable and stays behind.
 */
public class BeanURL implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tv_name;
    private String tv_url;
    private File imageFile;
    private transient Uri imageUri;
    private String imageUrl;
    private String price;

    public BeanURL() {
    }

    public BeanURL(String tv_name, String tv_url, String imageUrl, String price) {
        this.tv_name = tv_name;
        this.tv_url = tv_url;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getTv_url() {
        return tv_url;
    }

    public void setTv_url(String tv_url) {
        this.tv_url = tv_url;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
