/*
 * Holds the problems that match a search as DataBean entries of id, title and answer count; data
 * is null when the reply has no list.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Problems whose titles match a search.
 */
public class ProblemSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private int answer_count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getAnswer_count() {
            return answer_count;
        }
    }
}
