/*
 * Response holder for a profile header: an int code, a message, and a DataBean with five counters
 * and profile strings. The counters start at 0. getUname, getAutograph and getMy_cover replace a
 * null field with an empty string and store it, so after the first read the field itself is no
 * longer null. getTupload has no such guard and can return null.
 */
package com.briterel.dakahao.bean;

public class MyHeadBean {

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    /**
     * Static, so instances need no enclosing MyHeadBean object.
     */
    public static class DataBean {
        /**
         * 收藏
         */
        private int pink = 0;

        /**
         * 关注
         */
        private int follow = 0;

        /**
         * 足迹
         */
        private int footprint =0;

        /**
         * 积分
         */
        private int integral =0;
        /**
         * 探索
         */
        private int collect = 0;

        /**
         * Read only through getUname, which turns null into an empty string.
         */
        private String uname;
        private String autograph;
        private String tupload;
        /**
         * An int that reads 0 when unset.
         */
        private int meberf;
        private String my_cover;

        public int getPink() {
            return pink;
        }

        public void setPink(int pink) {
            this.pink = pink;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFootprint() {
            return footprint;
        }

        public void setFootprint(int footprint) {
            this.footprint = footprint;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public String getUname() {
            // Writes the empty string back, so later calls return the same object and callers can
            // set text without a null check.
            if(uname == null) {
                uname = "";
            }
            return uname;
        }

        /**
         * Passing null is allowed; the next getUname call turns it into an empty string again.
         */
        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getAutograph() {
            if(autograph == null) {
                autograph = "";
            }
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public String getTupload() {
            // Unlike the name and cover getters, this returns null when the field is unset.
            return tupload;
        }

        public void setTupload(String tupload) {
            this.tupload = tupload;
        }

        public int getMeberf() {
            return meberf;
        }

        public void setMeberf(int meberf) {
            this.meberf = meberf;
        }

        public String getMy_cover() {
            // Uses the same null-to-empty rule as getUname, so code reading the cover can call its
            // methods without a null check.
            if(my_cover == null) {
                my_cover = "";
            }
            return my_cover;
        }

        public void setMy_cover(String my_cover) {
            this.my_cover = my_cover;
        }
    }
}
