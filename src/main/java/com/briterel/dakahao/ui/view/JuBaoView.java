/*
 * One callback, invoked when the JuBao submission succeeds.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface JuBaoView extends BaseView{
    void showSuccsee();
}
