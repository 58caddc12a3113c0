/*
 * Holds one page of the user's answers: a message text and a DataBean with the total count and
 * ListBean entries of title, answer text, like count, read count and ifpro.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the user's answers, with their total count.
 */
public class MyResponseBean {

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
         * The total over all pages, so it may be larger than the list held here.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Entries carry no answer or problem id, so this data alone cannot tie a row back to its
         * answer.
         */
        public static class ListBean {

            private String title;
            private String answer_content;
            private int answer_like_count;
            private int answer_read;
            /**
             * ifpro is an int and reads 0 when the reply omits it.
             */
            private int ifpro;

            public String getTitle() {
                return title;
            }

            public String getAnswer_content() {
                return answer_content;
            }

            public int getAnswer_like_count() {
                return answer_like_count;
            }

            public int getAnswer_read() {
                return answer_read;
            }

            public int getIfpro() {
                return ifpro;
            }
        }
    }
}
