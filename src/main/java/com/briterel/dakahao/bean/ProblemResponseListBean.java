/*
 * Holds one page of answers to a problem as DataBean entries. Each carries the answer id; the
 * author's id, name, tupload and meberf; the content; type_me with file_addr; and like and read
 * counts. Every member has only a getter, so entries are read-only once parsed.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of answers to a problem.
 */
public class ProblemResponseListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int answer_id;
        private int user_id;
        private String uname;
        private String tupload;
        private int meberf;
        private String content;
        private String type_me;
        /**
         * A single String, unlike the url list in MyCollectBean, so an answer carries at most one
         * file address; it is null when absent.
         */
        private String file_addr;
        /**
         * Both counts are ints and read 0 when the reply omits them.
         */
        private int answer_like_count;
        private int answer_read;

        public int getAnswer_id() {
            return answer_id;
        }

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

        public String getContent() {
            return content;
        }

        public String getType_me() {
            return type_me;
        }

        public String getFile_addr() {
            return file_addr;
        }

        public int getAnswer_like_count() {
            return answer_like_count;
        }

        public int getAnswer_read() {
            return answer_read;
        }
    }
}
