package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Daka authentication: the condition check and the submission answers.
 */
public interface DakaAuthActivityView extends BaseView {

    void checkAuthCondition(JsonObject result);

    void authDaka(JsonObject result);
}
