package com.briterel.dakahao.bean;

/**
 * WeChat's reply to the code-for-token exchange.
 */
public class WxTokenBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
