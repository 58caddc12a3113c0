package com.briterel.dakahao.extra.bean.card;

/**
 * What a card invite shares: the invite page, its title, text and picture, and the user's
 * discount code.
 */
public class BeanCardShare {

    private String url;
    private String title;
    private String describe;
    private String img;
    private String discounts_code;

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

    public String getDiscounts_code() {
        return discounts_code;
    }
}
