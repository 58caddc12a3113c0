/*
 * Callbacks for a collected-user list: the list itself, re-login, per-item collect results, and
 * unFlow success at a position.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MyCollectUserBean;

public interface MyCollectUserView extends BaseView  {
    void showlist(MyCollectUserBean list);

    void startlogin();
    void showCollectResult(int position, MyCollectUserBean.DataBean dataBean);
    void unFlowSuccess(int position);
}
