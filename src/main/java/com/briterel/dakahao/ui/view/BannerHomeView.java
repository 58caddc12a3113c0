/*
 * Callbacks a home-list screen implements to receive list data, advertising results and Zan
 * outcomes, on top of BaseView.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;

import java.util.List;

public interface BannerHomeView extends BaseView {
    void showListData(HomeListBean listBean);
    void advertisingSuccess(List<BeanAdvertising> listBean);
    /**
     * Carries the affected list item along with the type and status, so the implementer can find
     * which entry to refresh.
     */
    void showZan(int type, StatusInfoBean statusInfoBean,HomeListBean.DataBean dataBean);
    /**  登录失败，需要重新登录*/
    void startlogin();
}
