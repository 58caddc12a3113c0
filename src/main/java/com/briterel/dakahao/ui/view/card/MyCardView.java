/*
 * Declares the callbacks a card list screen implements: show the loaded card data, report refresh
 * results as two integers, and report a deletion by number and card id.
 */
package com.briterel.dakahao.ui.view.card;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;

public interface MyCardView extends BaseView {
    /**
     * 显示
     * @param cardData
     */
    void myCard(BeanMyCard cardData);

    void refreshSuccess(int num, int isTop);
    void refresh2078(int num, int isTop);

    /**
     * 删除成功
     * @param num
     * @param cardId
     */
    void deleteSuccess(int num, int cardId);
}
