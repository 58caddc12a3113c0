/*
 * Callbacks for the profile screen: header info, the Dt list, deletion at a position and message
 * counts. Its login prompt is named login rather than startlogin.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;

public interface MyView extends BaseView {

    void showHeadInfo(MyHeadBean headBean);
    void showDt(MyDtBean myDtBean);
    void showdelete(int position);
    void showMessageCOunt(MesageCountBean count);

    void login();
}
