/*
 * Response holder for a posted comment: error text, an int code, a message and a DataBean with the
 * comment's fields. Unlike InformationplBean, it uses the hyphenated keys hui-pzan and hui-hf,
 * stores buid as a String, and has no -1 sentinel or ID fallback. Reading data before checking it
 * for null can fail when the response carries no data.
 */
package com.briterel.dakahao.bean;

import com.google.gson.annotations.SerializedName;

public class PlBean {

    private String error;
    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads 0 when the key is absent; no other field stands in for it.
         */
        private int id;
        private String conuet;
        private String time;
        /**
         * A String here, whereas InformationplBean stores buid as an int, so the two beans cannot
         * share code that reads it.
         */
        private String buid;
        /**
         * The key is hyphenated: JSON spelled hui_pzan, as InformationplBean expects, would leave
         * this field at 0.
         */
        @SerializedName("hui-pzan")
        private int huipzan;
        @SerializedName("hui-hf")
        private int huihf;
        private int userid;
        private String uname;
        private String tupload;
        private int meberf;
        /**
         * The field name is capitalized. Unless Gson is given a naming policy, it matches the key
         * Huir with a capital H, and the getter and setter names hide this.
         */
        private String Huir;
        /**
         * Package-private with no annotation, so it maps from informationpl_id by name and reads 0
         * when absent.
         */
        int informationpl_id;

        public String getHuir() {
            return Huir;
        }

        public void setHuir(String huir) {
            // Assigns the capitalized field directly; no this. prefix is needed because the
            // parameter name differs in case.
            Huir = huir;
        }

        public int getInformationpl_id() {
            return informationpl_id;
        }

        public void setInformationpl_id(int informationpl_id) {
            this.informationpl_id = informationpl_id;
        }

        public void setHuihf(int huihf) {
            this.huihf = huihf;
        }

        public int getHuihf() {
            return huihf;
        }

        public String getTupload() {
            return tupload;
        }

        public void setTupload(String tupload) {
            this.tupload = tupload;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getMeberf() {
            return meberf;
        }

        public void setMeberf(int meberf) {
            this.meberf = meberf;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConuet() {
            return conuet;
        }

        public void setConuet(String conuet) {
            this.conuet = conuet;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }

        public int getHuipzan() {
            return huipzan;
        }

        public void setHuipzan(int huipzan) {
            this.huipzan = huipzan;
        }
    }
}
