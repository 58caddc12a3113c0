/*
 * Holds one page of followed problems: a message text and a DataBean that pairs the total count
 * with the page's ListBean entries of problem id, title and answer count.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the problems the user follows, with their total count.
 */
public class MyProblemCollcetBaen {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The total over all pages, not the size of list, so it can exceed list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        /**
         * Null when the reply omits the list, even if count is above 0.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int problem_id;
            private String title;
            private int answer_count;

            public int getProblem_id() {
                return problem_id;
            }

            public String getTitle() {
                return title;
            }

            public int getAnswer_count() {
                return answer_count;
            }
        }
    }
}
