/*
 * Holds a status code, a total count and one list of customer rows. Each row has the customer's
 * uname, tupload, addr, autograph, time and sum_money.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.util.List;

/**
 * One page of a shop's customers, with their total count.
 */
public class ResultShopCustomer {

    private int code;
    /**
     * Counts all customers, while data.size() counts only this page. For example, count 45 with 20
     * items in data means the remaining 25 are not in this object.
     */
    private int count;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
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
         * A per-customer total kept as text. It must be parsed before any further summing.
         */
        private String sum_money;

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

        public String getSum_money() {
            return sum_money;
        }
    }
}
