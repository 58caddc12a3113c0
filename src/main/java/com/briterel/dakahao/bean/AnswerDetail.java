/*
 * Holds one answer's detail: an int status code and a nested DataBean with the question title,
 * answer content, author fields and counters. It uses plain getters and setters with no checks. No
 * field carries a rename annotation, so a mapper that matches by field name needs these exact
 * snake_case keys, and renaming a field would change the expected key.
 */
package com.briterel.dakahao.bean;

public class AnswerDetail {

    /**
     * An int that stays 0 until set, so an unset code cannot be told apart from a code of 0.
     */
    private int code;
    /**
     * Null until set; callers must check it before reading any nested field.
     */
    private DataBean data;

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
     * Static, so instances are created without an enclosing AnswerDetail object.
     */
    public static class DataBean {
        private String problem_title;
        /**
         * An int that reads 0 when unset.
         */
        private int comment_info;
        private String content;
        /**
         * Also 0 when unset, which a caller cannot tell apart from a real user id of 0.
         */
        private int user_id;
        private String uname;
        private String tupload;
        /**
         * 描述
         */
        private String autograph;
        /**
         * An int with no range check; it reads 0 when unset.
         */
        private int meberf;
        /**
         * 几小时前
         */
        private String answer_time;
        /**
         * 回答数
         */
        private int answer_count;
        /**
         * 阅读量
         */
        private int answer_read;
        /**
         * The like and comment counts are ints that start at 0, so a missing count reads as zero
         * rather than unknown.
         */
        private int answer_like_count;
        private int answer_comment;
        /**
         * An int that reads 0 when unset.
         */
        private int  follow_user;
        /**
         * 专属作者（0-否，1是）
         */
        private String type_me;
        /**
         * Null when unset; there is no empty-string fallback.
         */
        private String url;

        public String getProblem_title() {
            return problem_title;
        }

        public void setProblem_title(String problem_title) {
            this.problem_title = problem_title;
        }

        public int getComment_info() {
            return comment_info;
        }

        public void setComment_info(int comment_info) {
            this.comment_info = comment_info;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getTupload() {
            return tupload;
        }

        public void setTupload(String tupload) {
            this.tupload = tupload;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getMeberf() {
            return meberf;
        }

        public void setMeberf(int meberf) {
            this.meberf = meberf;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getAnswer_read() {
            return answer_read;
        }

        public void setAnswer_read(int answer_read) {
            this.answer_read = answer_read;
        }

        public int getAnswer_like_count() {
            return answer_like_count;
        }

        public void setAnswer_like_count(int answer_like_count) {
            this.answer_like_count = answer_like_count;
        }

        public int getAnswer_comment() {
            return answer_comment;
        }

        public void setAnswer_comment(int answer_comment) {
            this.answer_comment = answer_comment;
        }

        public int getFollow_user() {
            return follow_user;
        }

        public void setFollow_user(int follow_user) {
            this.follow_user = follow_user;
        }

        public String getType_me() {
            return type_me;
        }

        public void setType_me(String type_me) {
            this.type_me = type_me;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
