/*
 * Plain holder for six values read and written through getters and setters. Two are ints, price
 * and max, which default to 0. The other four are Strings, including show_time and stick_time,
 * which are kept as text and never parsed here, so no format is enforced.
 */
package com.briterel.dakahao.extra.bean.card;

public class BeanCardTopInfo {

    private int price;
    private String show_time;
    private String stick_time;
    private int max;
    private String yue;
    private String title;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getStick_time() {
        return stick_time;
    }

    public void setStick_time(String stick_time) {
        this.stick_time = stick_time;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
