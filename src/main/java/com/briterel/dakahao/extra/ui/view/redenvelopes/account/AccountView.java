package com.briterel.dakahao.extra.ui.view.redenvelopes.account;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Red envelope account centre (personal or shop): the account info.
 */
public interface AccountView extends BaseView {

    void initInfo(JsonObject info);
}
