/*
 * Holds the label list offered when publishing. Each DataBean entry carries an id, a name, a
 * picture address and a colour text, all read-only once parsed.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Labels offered when publishing.
 */
public class Lable {

    /**
     * Null if the reply carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String img;
        private String colour;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getColour() {
            return colour;
        }
    }
}
