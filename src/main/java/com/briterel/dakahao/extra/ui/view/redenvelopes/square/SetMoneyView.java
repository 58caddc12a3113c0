package com.briterel.dakahao.extra.ui.view.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Send a red envelope: the preset values, the answer to sending, and a request to complete the shop info first.
 */
public interface SetMoneyView extends BaseView {

    void initPre(BeanInitHongbao initHongbao);

    void send(JsonObject result);

    void completeShopInfo();
}
