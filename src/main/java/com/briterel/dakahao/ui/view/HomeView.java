/*
 * Callbacks for the home list: list data, Zan results with the affected item, and re-login.
 * BannerHomeView repeats these and adds advertising.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;

public interface HomeView extends BaseView {
    void showListData(HomeListBean listBean);
    void showZan(int type, StatusInfoBean statusInfoBean,HomeListBean.DataBean dataBean);

    /**  登录失败，需要重新登录*/
    void startlogin();
}
