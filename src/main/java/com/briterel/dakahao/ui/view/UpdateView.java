/*
 * View callbacks through which a screen receives an UpdateBean and a BeanSplashAd from its
 * presenter.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.UpdateBean;
import com.briterel.dakahao.extra.bean.BeanSplashAd;

public interface UpdateView extends BaseView {

    void showUpdate(UpdateBean updateBean);

    void splashSpread(BeanSplashAd beanSplashAd);
}
