package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Service licence authentication: receives the server's answer to the submission.
 */
public interface ServiceLicenseAuthActivityView extends BaseView {

    void authService(JsonObject result);
}
