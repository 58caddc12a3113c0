/*
 * One earning row: the invited user's uname and tupload, and the time and money, all Strings read
 * through getters only.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.personal;

/**
 * One earning from an invited user.
 */
public class ResultInviteDetail {

    private String uname;
    private String tupload;
    private String time;
    private String money;

    public String getUname() {
        return uname;
    }

    public String getTupload() {
        return tupload;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
