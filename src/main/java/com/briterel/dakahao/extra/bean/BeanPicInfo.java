package com.briterel.dakahao.extra.bean;

/**
 * One page of a picture article: the picture's url and its caption. Read with fastjson, which
 * fills it through the setters.
 */
public class BeanPicInfo {

    private String url;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
