package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Provinces with their cities and districts, read from the bundled city list.
 */
public class CityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String name;
        private List<DataBean> sub;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getSub() {
            return sub;
        }
    }
}
