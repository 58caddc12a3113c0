package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Personal (identity) authentication: receives the server's answer to the submission.
 */
public interface UserAuthActivityView extends BaseView {

    void auth(JsonObject result);
}
