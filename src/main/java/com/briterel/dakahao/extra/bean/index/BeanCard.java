/*
 * Holds a card category reply: an Integer code and Item entries of id, name and picture address.
 */
package com.briterel.dakahao.extra.bean.index;

import java.util.List;

/**
 * Reply of the card category calls.
 */
public class BeanCard {

    /**
     * An Integer, so it is null when the reply lacks a code; check it before unboxing.
     */
    private Integer code;
    private List<Item> data;

    public Integer getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
