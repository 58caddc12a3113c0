/*
 * One further page of comments under an information item. Two JSON keys are renamed onto Java
 * fields; all other fields match their keys by name.
 */
package com.briterel.dakahao.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One more page of comments under an information item.
 */
public class HomeCommentMoreBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The comment's own id, separate from userid, the author's id.
         */
        private int id;
        private String conuet;
        private String time;
        private int userid;
        private String uname;
        private String tupload;
        private int meberf;
        /**
         * Gson reads the key hui_pzan into this field, so renaming the field is safe but changing
         * the annotation value is not.
         */
        @SerializedName("hui_pzan")
        private int huipzan;
        /**
         * Read from the key hui_hf; like huipzan it is an int that stays 0 when the key is
         * missing.
         */
        @SerializedName("hui_hf")
        private int huihf;

        public int getId() {
            return id;
        }

        public String getConuet() {
            return conuet;
        }

        public String getTime() {
            return time;
        }

        public int getUserid() {
            return userid;
        }

        public String getUname() {
            return uname;
        }

        public String getTupload() {
            return tupload;
        }

        public int getMeberf() {
            return meberf;
        }

        public int getHuipzan() {
            return huipzan;
        }

        public int getHuihf() {
            return huihf;
        }
    }
}
