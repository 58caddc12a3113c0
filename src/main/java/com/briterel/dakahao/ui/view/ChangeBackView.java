/*
 * One callback, invoked when the change-back request succeeds.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface ChangeBackView extends BaseView{

    void showSuccess();
}
