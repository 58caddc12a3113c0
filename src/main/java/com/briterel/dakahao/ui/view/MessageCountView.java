/*
 * Callback that delivers a MesageCountBean so the screen can show the counts.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MesageCountBean;

public interface MessageCountView  extends BaseView {
    void showMessageCOunt(MesageCountBean count);
}
