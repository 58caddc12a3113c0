/*
 * Holds a list of found entries and, unlike the other list responses, no status code. Each entry
 * keeps its id, classify_id, title, author name, a list of url strings, counts and times. The
 * title is the only field that can be changed after the object is filled.
 */
package com.briterel.dakahao.extra.bean.search;

import java.util.List;

/**
 * One page of found articles or videos.
 */
public class BeanSearchGeneral {

    /**
     * No initializer, so it is null unless it is filled from outside this class's methods.
     */
    private List<SearchGeneralItem> data;

    public List<SearchGeneralItem> getData() {
        return data;
    }

    public static class SearchGeneralItem {

        private int id;
        private int classify_id;
        private String title;
        private String uname;
        /**
         * A list rather than a single string, so an entry can carry several urls. It may be null.
         */
        private List<String> url;
        /**
         * Kept as a String, so it needs parsing before any numeric use.
         */
        private String img_count;
        private String video_time;
        private int comment_count;
        private String issue_time;

        public int getId() {
            return id;
        }

        public int getClassify_id() {
            return classify_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Changes the title in place on this entry, and every holder of the same object sees the
         * change.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getUname() {
            return uname;
        }

        public List<String> getUrl() {
            return url;
        }

        public String getImg_count() {
            return img_count;
        }

        public String getVideo_time() {
            return video_time;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getIssue_time() {
            return issue_time;
        }
    }
}
