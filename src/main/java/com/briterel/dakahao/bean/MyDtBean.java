package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the user's own posts, in the same form as the posts of UserSpaceBean.
 */
public class MyDtBean {

    private List<UserSpaceBean.DataBean.MessageDataBean> data;

    public List<UserSpaceBean.DataBean.MessageDataBean> getData() {
        return data;
    }
}
