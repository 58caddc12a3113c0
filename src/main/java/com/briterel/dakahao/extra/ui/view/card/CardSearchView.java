/*
 * Callback through which a card search hands the cards it found to the screen.
 */
package com.briterel.dakahao.extra.ui.view.card;

import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Card search screen: the cards found.
 */
public interface CardSearchView extends BaseView {

    void searchSuccess(List<BeanCardIndex.Item> items);
}
