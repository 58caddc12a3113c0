/*
 * Callbacks for registration: the send outcome, a passed check, and login success or error.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface RegisterView extends  BaseView{

    void showSendSuccsee();
    void showSendError(String msg);
    void showcheckOk();
    void showLoginSuccsee();
    void showLoginError(String error);

}
