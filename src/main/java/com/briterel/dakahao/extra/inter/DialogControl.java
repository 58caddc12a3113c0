/*
 * Contract for a host that shows a SweetAlertDialog wait dialog with no message, an int message id
 * or a string, returning the dialog, and hides it again.
 */
package com.briterel.dakahao.extra.inter;

import cn.pedant.SweetAlert.SweetAlertDialog;

public interface DialogControl {

    SweetAlertDialog showWaitDialog();

    SweetAlertDialog showWaitDialog(int messageId);

    SweetAlertDialog showWaitDialog(String message);

    void hideWaitDialog();

}
