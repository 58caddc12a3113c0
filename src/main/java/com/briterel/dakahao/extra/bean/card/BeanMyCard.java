/*
 * Holds one page of the user's cards: an int code and Data entries with id, title, text, portrait,
 * browse count and four Integer flags. Of the flags, info is read-only, stick and stick_info have
 * both a getter and a setter, and compile_info has only a setter.
 */
package com.briterel.dakahao.extra.bean.card;

import java.util.List;

/**
 * One page of the user's cards (published, drafts or rejected). code is 0 on success.
 */
public class BeanMyCard {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String title;
        private String text;
        private String portrait;
        private int browse;
        /**
         * These Integer fields stay null when the reply omits them, so unbox them only after a
         * null check.
         */
        private Integer info;
        private Integer stick;
        private Integer stick_info;
        private Integer compile_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getBrowse() {
            return browse;
        }

        public Integer getInfo() {
            return info;
        }

        public Integer getStick() {
            return stick;
        }

        /**
         * Together with setStick_info, this lets a row's stick state change locally without
         * reloading the page.
         */
        public void setStick(Integer stick) {
            this.stick = stick;
        }

        public Integer getStick_info() {
            return stick_info;
        }

        public void setStick_info(Integer stick_info) {
            this.stick_info = stick_info;
        }

        public void setCompile_info(Integer compile_info) {
            this.compile_info = compile_info;
        }
    }
}
