/*
 * Holds a response made of a numeric status and a list of card summaries. Each Item gives a card's
 * id, title, picture and two category names. The values are readable only through getters; nothing
 * in the class can change them.
 */
package com.briterel.dakahao.extra.bean.index;

import java.util.List;

/**
 * One page of cards on the card wall or in a card search.
 */
public class BeanCardIndex {

    private Integer code;
    /**
     * The field has no initializer and no setter, so it stays null unless it is filled from
     * outside this class's methods.
     */
    private List<Item> data;

    public Integer getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        private int id;
        private String title;
        private String business_img;
        private String stair_classify_name;
        private String second_classify_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBusiness_img() {
            return business_img;
        }

        public String getStair_classify_name() {
            return stair_classify_name;
        }

        public String getSecond_classify_name() {
            return second_classify_name;
        }
    }
}
