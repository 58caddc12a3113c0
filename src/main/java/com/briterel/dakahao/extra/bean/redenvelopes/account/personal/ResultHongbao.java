/*
 * Holds a status code and a list of received envelopes. Each Item pairs the envelope's packet_id
 * with its title, picture, store, amount, time and info text, all readable only through getters.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.personal;

import java.util.List;

/**
 * One page of red envelopes the user received.
 */
public class ResultHongbao {

    private int code;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        /**
         * The envelope's own id. It is a primitive int, so an unset value reads as 0.
         */
        private int packet_id;
        private String title;
        private String img;
        private String store_name;
        private String store_logo;
        /**
         * The amount is a String and keeps whatever formatting it arrived with. Adding two items,
         * for example "1.50" and "2.00", means parsing both to a decimal type first.
         */
        private String money;
        private String time;
        private String info;

        public int getPacket_id() {
            return packet_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getInfo() {
            return info;
        }
    }
}
