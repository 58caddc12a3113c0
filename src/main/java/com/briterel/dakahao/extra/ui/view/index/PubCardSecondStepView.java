package com.briterel.dakahao.extra.ui.view.index;

import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.base.BaseView;

/**
 * Publish a card (second step): the area prices, and the answers to issuing it.
 */
public interface PubCardSecondStepView extends BaseView {

    void initPriceResult(BeanPriceResult.DataBean priceResult);

    void showError(String msg);

    void issueSuccess();

    void needCharge();
}
