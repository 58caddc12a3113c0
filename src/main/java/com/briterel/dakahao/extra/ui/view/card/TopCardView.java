package com.briterel.dakahao.extra.ui.view.card;

import com.briterel.dakahao.extra.bean.card.BeanCardTopInfo;
import com.briterel.dakahao.base.BaseView;

/**
 * Top a card: the prices and places offered, and the answer to a top request.
 */
public interface TopCardView extends BaseView {

    void topCardInfoSuccess(BeanCardTopInfo topInfo);

    void topCardSuccess();
}
