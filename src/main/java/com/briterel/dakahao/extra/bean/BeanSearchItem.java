package com.briterel.dakahao.extra.bean;

/**
 * One search suggestion; the title is rewritten to mark the matched words.
 */
public class BeanSearchItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
