package com.briterel.dakahao.extra.bean.card;

/**
 * What the invite page hands to the share panel, read from the page's JSON.
 */
public class BeanInviteShare {

    private String url;
    private String title;
    private String describe;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }
}
