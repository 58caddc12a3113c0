/*
 * Holds a parsed video list reply: an error text and a list of DataBean entries. Each entry
 * describes one video with its uploader, title, cover, address and like and comment counts. The
 * outer fields have only getters and stay as parsed; in an entry, setComment alone can change a
 * value afterwards.
 */
package com.briterel.dakahao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * List of videos shown by the video detail page.
 */
public class KfxDetailBean {

    private String error;
    /**
     * Stays null when the reply carries no list, so check it before iterating.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Fixed at 1 so that serialized entries keep matching this class after compatible changes
         * such as added fields.
         */
        private static final long serialVersionUID = 1L;

        private int id;
        private int user_id;
        private String uname;
        private String headimg;
        private String title;
        private String letters;
        private String titleimg;
        private String wl_url;
        private int give_zan;
        private int comment;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUname() {
            return uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTitle() {
            return title;
        }

        public String getLetters() {
            return letters;
        }

        public String getTitleimg() {
            return titleimg;
        }

        public String getWl_url() {
            return wl_url;
        }

        public int getGive_zan() {
            return give_zan;
        }

        public int getComment() {
            return comment;
        }

        /**
         * The only setter in an entry, so the shown comment count can be raised or lowered locally
         * without reloading the list.
         */
        public void setComment(int comment) {
            this.comment = comment;
        }
    }
}
