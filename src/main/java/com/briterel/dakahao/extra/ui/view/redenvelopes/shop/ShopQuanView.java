package com.briterel.dakahao.extra.ui.view.redenvelopes.shop;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.ShopQuanPresenter;
import com.google.gson.JsonObject;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * A shop's coupons: a page of the list or of a search, and the answer to verifying (using) one.
 */
public interface ShopQuanView extends BaseView {

    void result(List<ResultShopQuan.Item> items, ShopQuanPresenter.Type type);

    void resultUseDiscount(int position, JsonObject result);
}
