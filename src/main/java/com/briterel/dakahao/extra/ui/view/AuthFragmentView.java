package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Authentication status screen: receives the server's answer to the status check.
 */
public interface AuthFragmentView extends BaseView {

    void checkAuth(JsonObject result);
}
