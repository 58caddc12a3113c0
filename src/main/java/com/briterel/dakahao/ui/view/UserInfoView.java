/*
 * Declares the callbacks a user-info screen implements so a presenter can open login, report
 * identity check success or failure with a JSON payload, and show messages.
 */
package com.briterel.dakahao.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

public interface UserInfoView extends BaseView {

    /** 启动登陆界面 */
    void startlogin();

    /** 身份认证成功 */
    void reAuth(JsonObject jsonObject);

    /** 身份认证失败 */
    void checkAuth(JsonObject jsonObject);

    /**设置成功显示*/
    void showAlterIconSuccess(String str);

    /**吐司*/
    void showToast(String str);

}
