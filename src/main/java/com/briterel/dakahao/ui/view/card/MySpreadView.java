/*
 * Declares the single callback through which a screen receives the list of spread entries to
 * display.
 */
package com.briterel.dakahao.ui.view.card;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.card.BeanSpread;

import java.util.List;

public interface MySpreadView extends BaseView {
    /**
     * 显示
     * @param data
     */
    void mySpread(List<BeanSpread> data);

}
