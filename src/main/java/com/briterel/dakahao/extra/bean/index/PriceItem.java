/*
 * Holds five boxed Integer values, filled either all at once through the five-argument constructor
 * or one by one through setters.
 */
package com.briterel.dakahao.extra.bean.index;

public class PriceItem {

    private Integer deadline;
    private Integer discount;
    private Integer discount_later;
    private Integer discount_later_later;
    private Integer economize;

    /**
     * Leaves every field null; unboxing any getter result to int before it is set throws a
     * NullPointerException.
     */
    public PriceItem() {
    }

    /**
     * Arguments are stored in declaration order with no checks, so a null argument stays null and
     * swapping two Integers is not detected.
     */
    public PriceItem(Integer deadline, Integer discount, Integer discount_later, Integer discount_later_later, Integer economize) {
        this.deadline = deadline;
        this.discount = discount;
        this.discount_later = discount_later;
        this.discount_later_later = discount_later_later;
        this.economize = economize;
    }

    public Integer getDeadline() {
        return deadline;
    }

    public void setDeadline(Integer deadline) {
        this.deadline = deadline;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getDiscount_later() {
        return discount_later;
    }

    public void setDiscount_later(Integer discount_later) {
        this.discount_later = discount_later;
    }

    public Integer getDiscount_later_later() {
        return discount_later_later;
    }

    public void setDiscount_later_later(Integer discount_later_later) {
        this.discount_later_later = discount_later_later;
    }

    public Integer getEconomize() {
        return economize;
    }

    public void setEconomize(Integer economize) {
        this.economize = economize;
    }
}
