/*
 * A read-only record of one invite: an int id, a title, a picture, a store name and logo, and a
 * task, all exposed through getters only.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.personal;

/**
 * One invite task of the user.
 */
public class BeanMyInvite {

    private int id;
    private String title;
    private String img;
    private String store_name;
    private String store_logo;
    /**
     * Kept as plain text, not as a structured value.
     */
    private String task;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getTask() {
        return task;
    }
}
