/*
 * Callbacks for the Invate list, a successful invate, and re-login through staralogin.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.InvateListBean;

public interface InvateView extends BaseView{

    void showList(InvateListBean list);

    void showinvateSuccess();

    void staralogin();
}
