/*
 * Callbacks for a Kfx item: Zan status, collect confirmation and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.StatusInfoBean;

public interface KfxItemView  extends  BaseView{

    void showZan(StatusInfoBean statusInfoBean);
    void showCollectTrue(String data);
    void startlogin();
}
