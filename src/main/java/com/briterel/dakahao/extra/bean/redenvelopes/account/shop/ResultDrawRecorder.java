/*
 * Holds a status code and a list of draw records. Each record carries the drawer's uname, tupload,
 * addr, autograph, the time and the amount drawn, all as Strings.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.util.List;

/**
 * One page of who drew a shop's red envelope.
 */
public class ResultDrawRecorder {

    private int code;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        private String uname;
        private String tupload;
        private String addr;
        private String autograph;
        private String time;
        /**
         * The amount of this one draw, as text. ResultShopCustomer instead keeps a summed amount
         * per customer in sum_money.
         */
        private String money;

        public String getUname() {
            return uname;
        }

        public String getTupload() {
            return tupload;
        }

        public String getAddr() {
            return addr;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
