package com.briterel.dakahao.extra.ui.view.redenvelopes.shop;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * A shop: its detail for a visitor, the owner's shop info and the answer to saving it.
 */
public interface ShopView extends BaseView {

    void detail(BeanShopDetail.Bean shop);

    void initInfo(JsonObject info);

    void update(JsonObject result);
}
