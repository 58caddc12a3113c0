package com.briterel.dakahao.extra.ui.view.card;

import com.briterel.dakahao.extra.bean.card.BeanCardDetail;
import com.briterel.dakahao.base.BaseView;

/**
 * Card detail screen: the loaded card.
 */
public interface CardDetailView extends BaseView {

    void detail(BeanCardDetail.Detail detail);
}
