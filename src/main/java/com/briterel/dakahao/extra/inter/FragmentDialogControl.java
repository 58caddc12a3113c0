/*
 * Same wait-dialog contract as DialogControl, with an added onProgressDialogCancel method that
 * every implementer must also provide.
 */
package com.briterel.dakahao.extra.inter;

import cn.pedant.SweetAlert.SweetAlertDialog;

public interface FragmentDialogControl {

    SweetAlertDialog showWaitDialog();

    SweetAlertDialog showWaitDialog(int messageId);

    SweetAlertDialog showWaitDialog(String message);

    void hideWaitDialog();

    void onProgressDialogCancel();
}
