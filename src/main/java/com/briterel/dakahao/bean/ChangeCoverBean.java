package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Reply of the cover upload; data lists the stored image urls.
 */
public class ChangeCoverBean {

    private String msg;
    private String error;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> img_url;

        public List<String> getImg_url() {
            return img_url;
        }
    }
}
