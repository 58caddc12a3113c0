/*
 * Callbacks reporting register success or an error message.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface SetPwdView extends BaseView {
    void showRegisterSuccess();
    void showRegisterError(String msg);
}
