/*
 * Holds the WeChat profile reply: openid, nickname, head picture url and unionid, all as read-only
 * text; an absent field reads null.
 */
package com.briterel.dakahao.bean;

/**
 * WeChat's reply with the signed-in user's profile.
 */
public class WxUserInfo {

    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
