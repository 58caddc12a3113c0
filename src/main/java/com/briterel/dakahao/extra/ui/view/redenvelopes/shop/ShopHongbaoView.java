package com.briterel.dakahao.extra.ui.view.redenvelopes.shop;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.MyShopHongbaoPresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * A shop's red envelopes: a page of the list or of a search, fresh or appended.
 */
public interface ShopHongbaoView extends BaseView {

    void result(List<ResultShopHongBao.Item> items, MyShopHongbaoPresenter.Type type);
}
