package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Enterprise authentication: the condition check and the answers to a renewed enterprise or service authentication.
 */
public interface EnterpriseAuthActivityView extends BaseView {

    void checkAuthCondition(JsonObject result);

    void reAuth(JsonObject result);

    void reAuthService(JsonObject result);
}
