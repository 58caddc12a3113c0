/*
 * Callbacks reporting login success or an error message.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface LoginView extends BaseView{
    void showLoginSuccsee();
    void showLoginError(String error);
}
