/*
 * Callbacks for the collect list: list data, removal of the item at a position, and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.MyCollectBean;

public interface MyCollectView extends BaseView{
    void showMyCollectList(MyCollectBean list);

    void showDeteleSueccess(int position);
    void startlogin();
}
