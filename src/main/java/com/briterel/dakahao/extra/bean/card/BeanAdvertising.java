package com.briterel.dakahao.extra.bean.card;

/**
 * One banner: its picture and the page it opens.
 */
public class BeanAdvertising {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
