/*
 * One page of information items shared by several list tabs. Each item carries its author,
 * category and media, plus counts that can be changed in place. Only type_me, comment, give_zan
 * and give_cha have setters. Everything else stays as loaded.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the information list (home, video, city tabs). code is text, "0" on success.
 */
public class HomeListBean {

    /**
     * A string, so it must be compared as text, for example "0".equals(code), not as a number.
     */
    private String code;
    /**
     * Null or empty when the page has no items.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An Integer, so a missing id reads as null; unboxing it to int throws
         * NullPointerException.
         */
        private Integer id;
        private int classify_id;
        private String title;
        private String content;
        private String abstracts;
        private String letters;
        private String name;
        private String colour;
        private String type_me;
        /**
         * A list of strings that may be null or empty for items without media.
         */
        private List<String> url;
        private int count;
        private int user_id;
        private String uname;
        private String headimg;
        private int sex;
        private String addr;
        private String issue_time;
        /**
         * comment, give_zan and give_cha are Integer: null when missing, and unboxing a null one
         * throws NullPointerException.
         */
        private Integer comment;
        private Integer give_zan;
        private Integer give_cha;

        public Integer getId() {
            return id;
        }

        public int getClassify_id() {
            return classify_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public String getLetters() {
            return letters;
        }

        public String getName() {
            return name;
        }

        public String getColour() {
            return colour;
        }

        public String getType_me() {
            return type_me;
        }

        /**
         * A setter lets an item's type_me be replaced after loading, for example to mark it for
         * another list layout.
         */
        public void setType_me(String type_me) {
            this.type_me = type_me;
        }

        public List<String> getUrl() {
            return url;
        }

        public int getCount() {
            return count;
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

        public int getSex() {
            return sex;
        }

        public String getAddr() {
            return addr;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public Integer getComment() {
            return comment;
        }

        /**
         * Together with the setters below, lets a list item's counts be raised or lowered locally
         * without reloading the page.
         */
        public void setComment(Integer comment) {
            this.comment = comment;
        }

        public Integer getGive_zan() {
            return give_zan;
        }

        public void setGive_zan(Integer give_zan) {
            this.give_zan = give_zan;
        }

        public Integer getGive_cha() {
            return give_cha;
        }

        public void setGive_cha(Integer give_cha) {
            this.give_cha = give_cha;
        }
    }
}
