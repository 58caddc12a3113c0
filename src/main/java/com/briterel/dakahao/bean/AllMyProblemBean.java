/*
 * Holds the reply for the user's own problems: a message, then data with a total count and the
 * items of one page. Every field is private with only a getter, so the app reads these objects but
 * never changes them.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the user's own problems, with their total count.
 */
public class AllMyProblemBean {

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
         * Separate from list, so it can differ from list.size() when only part of the problems are
         * on this page.
         */
        private int count;
        /**
         * Null when the reply carries no list; callers must check before iterating.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The int fields default to 0 when the reply leaves them out, which cannot be told
             * apart from a real 0.
             */
            private int problem_id;
            private String title;
            private String autograph;
            /**
             * A list of strings that may be null or empty for a problem without entries.
             */
            private List<String> iduploadf;
            private int attention_count;
            private int problem_read;
            private int ifpro;

            public int getProblem_id() {
                return problem_id;
            }

            public String getTitle() {
                return title;
            }

            public String getAutograph() {
                return autograph;
            }

            public List<String> getIduploadf() {
                return iduploadf;
            }

            public int getAttention_count() {
                return attention_count;
            }

            public int getProblem_read() {
                return problem_read;
            }

            public int getIfpro() {
                return ifpro;
            }
        }
    }
}
