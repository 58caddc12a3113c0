/*
 * Holds one information item together with its comments, as the comment page reads them. The
 * getters only read fields; nothing here is ever set by the app.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Detail of one information item with its comments, as the comment page reads it.
 */
public class CommentDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The item itself: author fields, text, time and a count.
         */
        private InformationBean information;
        /**
         * The comments under the item, in reply order; null when the reply has none.
         */
        private List<InformationplBean> informationpl;

        public InformationBean getInformation() {
            return information;
        }

        public List<InformationplBean> getInformationpl() {
            return informationpl;
        }

        public static class InformationBean {

            private String uname;
            private String tupload;
            /**
             * An int, so a missing value reads as 0.
             */
            private int meberf;
            private String conuet;
            private String time;
            /**
             * An int count that defaults to 0 when absent.
             */
            private int zan;

            public String getUname() {
                return uname;
            }

            public String getTupload() {
                return tupload;
            }

            public int getMeberf() {
                return meberf;
            }

            public String getConuet() {
                return conuet;
            }

            public String getTime() {
                return time;
            }

            public int getZan() {
                return zan;
            }
        }
    }
}
