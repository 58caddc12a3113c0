package com.briterel.dakahao.extra.ui.view.index;

import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Card wall: the first level classes, the card lists of the first and second level, and the banner advertisements.
 */
public interface CardWallView extends BaseView {

    void stairClassifySuccess(List<BeanCard.Item> items);

    void indexFirstSuccess(List<BeanCardIndex.Item> items);

    void indexSecondSuccess(List<BeanCardIndex.Item> items);

    void advertisingSuccess(List<BeanAdvertising> advertisings);
}
