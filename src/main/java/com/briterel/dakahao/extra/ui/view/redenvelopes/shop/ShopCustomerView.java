package com.briterel.dakahao.extra.ui.view.redenvelopes.shop;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.DrawRecoderPresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * One of a shop's customer lists: a page, fresh or appended, with the list's total count.
 */
public interface ShopCustomerView extends BaseView {

    void update(List<ResultShopCustomer.Item> items, DrawRecoderPresenter.Type type, int total);
}
