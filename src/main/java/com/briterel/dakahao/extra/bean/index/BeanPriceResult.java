/*
 * Wraps a status code and one DataBean. The DataBean holds a balance, an int, a binding string and
 * a list of PriceItem entries. All fields are read-only here, and money is kept as text, so any
 * arithmetic on it needs parsing first.
 */
package com.briterel.dakahao.extra.bean.index;

import java.util.List;

/**
 * Prices for publishing a card in an area.
 */
public class BeanPriceResult {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String yue;
        /**
         * Primitive int, so it reads 0 whenever it was never assigned.
         */
        private int probation;
        private String business_promotion_binding;
        private List<PriceItem> price;

        public String getYue() {
            return yue;
        }

        public int getProbation() {
            return probation;
        }

        public String getBusiness_promotion_binding() {
            return business_promotion_binding;
        }

        public List<PriceItem> getPrice() {
            return price;
        }
    }
}
