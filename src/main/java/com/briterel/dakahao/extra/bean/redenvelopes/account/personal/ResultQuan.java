/*
 * Holds a status code and a list of coupons the user holds. Each Item carries the coupon's title,
 * picture, discount texts, expiry and an int arrive_info. Nothing here can change these values.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.personal;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class ResultQuan {

    private int code;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        private String title;
        private String img;
        private String discounts;
        private String discounts_money;
        private String discounts_describe;
        /**
         * Stored as a long, so it can hold values beyond the int range. Its unit is not fixed by
         * this class.
         */
        private long expire_time;
        /**
         * Read-only here, unlike ResultShopQuan.Item, whose arrive_info has a setter. It reads 0
         * when never assigned.
         */
        private int arrive_info;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDiscounts() {
            return discounts;
        }

        public String getDiscounts_money() {
            return discounts_money;
        }

        public String getDiscounts_describe() {
            return discounts_describe;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public int getArrive_info() {
            return arrive_info;
        }
    }
}
