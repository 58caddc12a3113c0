/*
 * Callbacks for send results, a completed alter, and a forced re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface AlterPwdView extends BaseView {
    void showSendSuccsee();
    void showSendError(String error);
    void showAlterSuccess();
    void startlogin();
}
