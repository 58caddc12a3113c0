package com.briterel.dakahao.extra.bean;

/**
 * The splash advert: its picture and the page it opens.
 */
public class BeanSplashAd {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
