/*
 * Callbacks for the Kafen user list: list data, re-login, and a collect result for the item at a
 * position.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MyKafenUserBean;

public interface MyKafenUserView extends BaseView{

    void showlist(MyKafenUserBean list);

    void startlogin();
    void showCollectResult(int position, MyKafenUserBean.DataBean dataBean);

}
