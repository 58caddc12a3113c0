package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.SystemMessageBean;

/**
 * System message list: the loaded page and the position of a deleted message.
 */
public interface SystemMessageView extends BaseView {

    void showMessage(SystemMessageBean systemMessageBean);

    void showDelete(int position);
}
