package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Business licence authentication: receives the server's answer to the submission.
 */
public interface BusinessLicenseAuthActivityView extends BaseView {

    void authEnterprise(JsonObject result);
}
