/*
 * Holds a status code and a list of envelope entries. Each entry carries its id, an int info, the
 * store's name and logo, its title, text and picture, and money and distance strings, plus
 * remaining and browse counts. All values are read-only.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

import java.util.List;

/**
 * One page of red envelopes on the square, or the top ones.
 */
public class BeanPacketIndex {

    private int code;
    private List<BeanResult> data;

    public int getCode() {
        return code;
    }

    public List<BeanResult> getData() {
        return data;
    }

    public static class BeanResult {

        private int id;
        /**
         * A primitive int, so it reads 0 when never assigned. Its meanings are not defined in this
         * class.
         */
        private int info;
        private String store_name;
        private String store_logo;
        private String title;
        private String describe;
        private String img;
        private String single_money;
        /**
         * Both distance fields are Strings. This class draws no link between them.
         */
        private String distance;
        private String distance_unlimited;
        /**
         * Because this is an int, a value that was never assigned and a real 0 look the same.
         */
        private int remaining_number;
        /**
         * Also an int defaulting to 0, so it has the same ambiguity as remaining_number.
         */
        private int browse;
        private String discounts_money;

        public int getId() {
            return id;
        }

        public int getInfo() {
            return info;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImg() {
            return img;
        }

        public String getSingle_money() {
            return single_money;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistance_unlimited() {
            return distance_unlimited;
        }

        public int getRemaining_number() {
            return remaining_number;
        }

        public int getBrowse() {
            return browse;
        }

        public String getDiscounts_money() {
            return discounts_money;
        }
    }
}
