/*
 * Callback a screen implements to receive the advertisements its banner shows.
 */
package com.briterel.dakahao.extra.ui.view.index;

import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Screens with a banner of advertisements.
 */
public interface AdvertisingView extends BaseView {

    void advertisingSuccess(List<BeanAdvertising> advertisings);
}
