/*
 * Holds one page of the problem list as DataBean entries of id, title, type_me, iduploadf and
 * answer count, all read-only after parsing.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the problem list.
 */
public class ProblemListBaen {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String type_me;
        /**
         * A list of strings, so one problem may carry several; it is null when the reply omits the
         * field.
         */
        private List<String> iduploadf;
        private int answer_count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_me() {
            return type_me;
        }

        public List<String> getIduploadf() {
            return iduploadf;
        }

        public int getAnswer_count() {
            return answer_count;
        }
    }
}
