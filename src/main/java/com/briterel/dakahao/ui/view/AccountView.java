/*
 * Callbacks through which account screens receive send, change and re-login results.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface AccountView extends BaseView {

    void showSendSuccsee();
    void showSendError(String error);
    void showChangeSuccess();

    void startlogin();
}
