/*
 * Detail of one information item and its first comments. The error field sits beside data, so
 * callers can read the error string even when data is null. The item holds author details, its
 * category (id, name and colour), its body in several forms, and media. Its counts are typed
 * inconsistently: examine_count is an int, while zan, cha and pl are strings.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Detail of one information item with its first comments.
 */
public class HomeDetailBean {

    /**
     * A string at the top level; data may be null when it is set, so check data before reading it.
     */
    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The item itself; null when the reply carries no data.
         */
        private InformationBean information;
        /**
         * The first comments; later pages come as HomeCommentMoreBean.
         */
        private List<InformationplBean> informationpl;

        public InformationBean getInformation() {
            return information;
        }

        public List<InformationplBean> getInformationpl() {
            return informationpl;
        }

        public static class InformationBean {

            /**
             * The author's id; 0 if the reply omits it.
             */
            private int user_id;
            private String uname;
            private String tupload;
            private int meberf;
            private int sex;
            /**
             * classify_id, name and colour describe the item's category as sent with the item.
             */
            private int classify_id;
            private String name;
            private String colour;
            private String title;
            private String content;
            private String letters;
            /**
             * A single title image, apart from the url list below.
             */
            private String titleimg;
            private String wl_url;
            /**
             * A list that may be null or empty when the item has no media.
             */
            private List<String> url;
            private String time;
            /**
             * An int, unlike zan, cha and pl below.
             */
            private int examine_count;
            /**
             * Kept as strings, so arithmetic or comparison on them needs parsing first; a null
             * value must be handled before that.
             */
            private String zan;
            private String cha;
            private String pl;

            public int getUser_id() {
                return user_id;
            }

            public String getUname() {
                return uname;
            }

            public String getTupload() {
                return tupload;
            }

            public int getMeberf() {
                return meberf;
            }

            public int getSex() {
                return sex;
            }

            public int getClassify_id() {
                return classify_id;
            }

            public String getName() {
                return name;
            }

            public String getColour() {
                return colour;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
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

            public List<String> getUrl() {
                return url;
            }

            public String getTime() {
                return time;
            }

            public int getExamine_count() {
                return examine_count;
            }

            public String getZan() {
                return zan;
            }

            public String getCha() {
                return cha;
            }

            public String getPl() {
                return pl;
            }
        }
    }
}
