/*
 * Holds one page of user search results as loaded data: data lists the found users, each with an
 * id, uname, tupload and follow_info. Only uname and follow_info can be changed after loading.
 */
package com.briterel.dakahao.extra.bean.search;

import java.util.List;

/**
 * One page of found users.
 */
public class BeanSearchUser {

    private List<SearchUserItem> data;

    public List<SearchUserItem> getData() {
        return data;
    }

    public static class SearchUserItem {

        private int id;
        private String uname;
        private String tupload;
        /**
         * Boxed, so it can hold null where an int would read 0.
         */
        private Integer follow_info;

        public int getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getTupload() {
            return tupload;
        }

        public Integer getFollow_info() {
            return follow_info;
        }

        public void setFollow_info(Integer follow_info) {
            this.follow_info = follow_info;
        }
    }
}
