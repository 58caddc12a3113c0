/*
 * Callback that hands a loaded DtMessageBean to the screen that shows it.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.DtMessageBean;

public interface DtMessageView  extends BaseView {
    void showMessage(DtMessageBean dtMessageBean);
}
