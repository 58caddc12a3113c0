/*
 * Declares the callbacks a user-space screen implements: open login, report a collect result, and
 * show another user's data.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.UserSpaceBean;

public interface UserSpaceView extends BaseView {


    /*启动登陆界面*/
    void startlogin();
    /*显示收藏成功失败*/
    void showCollectTrue(String str);
    void showOtherUserInfo(UserSpaceBean userSpaceBean);
}
