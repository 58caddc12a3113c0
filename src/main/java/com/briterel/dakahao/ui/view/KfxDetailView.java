/*
 * Callbacks for the Kfx detail screen: detail data, position-based Zan results, more comments, a
 * posted PlBean, and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.KfxDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;

public interface KfxDetailView extends BaseView {

    void showDetail(KfxDetailBean detail);

    /**
     * position identifies which list entry the Zan status applies to.
     */
    void showZanPl(int position,StatusInfoBean statusInfoBean);

    void showCommentMore(HomeCommentMoreBean commentMore);

    void showPl(PlBean data);
    /**  登录失败，需要重新登录*/
    void startlogin();

}
