/*
 * Callbacks for publish success and for delivering a Lable.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.Lable;

public interface PubTcView extends BaseView {
    void showPubSuccsee();


    void showLable(Lable lable);
}
