/*
 * Shows enterprise authentication progress as two buttons, one for the business license step and
 * one for the service-provider license step. Each onResume asks the presenter for the current
 * status, and the presenter answers through checkAuthCondition. That method maps the meberf, auth
 * and info codes to one of the init helpers, which set each button's text, color, enabled state
 * and click listener. Rejected steps open a dialog whose confirm action calls presenter.reAuth or
 * reAuthService. Those results come back through the matching callbacks, which open the upload
 * screen when code is 0 or toast the server error otherwise.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.presenter.EnterpriseAuthActivityPresenter;
import com.briterel.dakahao.extra.ui.view.EnterpriseAuthActivityView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

/**
 * Buttons start with whatever the layout gives them, and helpers only change the properties they
 * touch. setOnClickListener replaces any listener set for an earlier status, so the latest status
 * response decides what a click does.
 */
public class EnterpriseAuthActivity extends ToolbarBaseActivity<BaseView, EnterpriseAuthActivityPresenter> implements EnterpriseAuthActivityView, View.OnClickListener {
    @BindView(R.id.bt_license_business)
    Button bt_license_business;//营业执照
    @BindView(R.id.bt_license_service)
    Button bt_license_service;//服务商证照
    /**
     * Holds the most recently built rejection dialog; a new one is created on every click of a
     * rejected button.
     */
    SweetAlertDialog sweetAlertDialog;

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "企业认证";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enterprise_auth;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Querying here re-reads the status each time the screen comes back to the front, for example
     * after an upload screen opened from here finishes, so the buttons show the newest review
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        //向服务器请求当前认证状态
        presenter.checkAuthCondition();
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter receives this activity for each of its constructor arguments, and its
        // results arrive through the EnterpriseAuthActivityView callbacks below.
        return new EnterpriseAuthActivityPresenter(this, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_license_business:
                break;
            case R.id.bt_license_service:
                break;
        }
    }

    @Override
    public void checkAuthCondition(JsonObject jsonObject) {
        // A null response is ignored, and so is any code other than 0; in both cases the buttons
        // keep their current state.
        if (jsonObject != null) {
            if (jsonObject.get("code").getAsInt() == 0) {
                JsonObject data = jsonObject.getAsJsonObject("data");
                // The three status values are read as strings for logging and then again as ints
                // for the switches, so all three keys must be present in data.
                Log.v("qwertyu", data.get("meberf").getAsString());
                Log.v("qwertyu", data.get("auth").getAsString());
                Log.v("qwertyu", data.get("info").getAsString());
                int meberf = data.get("meberf").getAsInt();
                int auth = data.get("auth").getAsInt();
                int info = data.get("info").getAsInt();
                // prompt is optional: a missing key or a JSON null leaves it as the empty string,
                // which the rejection dialogs then show as empty content.
                JsonElement jsonElement = data.get("prompt");
                String prompt = "";
                if (jsonElement != null && jsonElement != JsonNull.INSTANCE) {
                    prompt = jsonElement.getAsString();
                }
                // Traced cases: meberf 1 or 2 with auth 1 enables the business upload. meberf 1,
                // auth 2 shows business under review for info 2 and rejected for info 3. meberf 2,
                // auth 2, info 1 marks business done and unlocks the service button. meberf 2,
                // auth 4 shows service review for info 2 and rejection for info 3. meberf 4, auth
                // 4 marks both done. Other combinations, such as meberf 2 with auth 3 or meberf 3,
                // change nothing. An auth with no case under meberf 1 or 2 goes to
                // showNotNoramlState.
                switch (meberf) {
                    case 1:
                        switch (auth) {
                            case 1:
                                //可以认证企业
                                initEnterpriseAuth();
                                break;
                            case 2:
                                switch (info) {
                                    case 2:
                                        //企业在审核,不允许认证
                                        initEnterPriseAuthing();
                                        break;
                                    case 3:
                                        //企业驳回
                                        initEnterpriseAuthFailed(prompt);
                                        break;
                                }
                                break;
                            default:
                                showNotNoramlState();
                                break;
                        }
                        break;
                    case 2:
                        switch (auth) {
                            case 1:
                                //可以认证正常
                                initEnterpriseAuth();
                                break;
                            case 2:
                                switch (info) {
                                    case 1:
                                        //企业认证完成,可以认证服务商
                                        bt_license_business.setEnabled(false);
                                        bt_license_business.setText("已完成");
                                        bt_license_business.setBackgroundColor(getResources().getColor(R.color.text92));
                                        bt_license_service.setEnabled(true);
                                        bt_license_service.setBackgroundColor(getResources().getColor(R.color.textblue));
                                        bt_license_service.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //对服务商资质进行上传
                                                Intent intent = new Intent(EnterpriseAuthActivity.this, ServiceLicenseAuthActivity.class);
                                                startActivity(intent);

                                            }
                                        });
                                        break;
                                }
                                break;
                            case 3:
                                break;
                            case 4:
                                switch (info) {
                                    case 2:
                                        //服务商认证中,不能再认证
                                        initServiceAuthing();
                                        break;
                                    case 3:
                                        //服务商被拒绝,可重新认证
                                        initServiceAuthFailed(prompt);
                                        break;
                                }
                                break;
                            default:
                                showNotNoramlState();
                                break;
                        }
                        break;
                    case 4:
                        switch (auth) {
                            case 4:
                                //服务商认证完成,功能展示
                                initServiceAuthSuccess();
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * 服务商认证成功
     */
    private void initServiceAuthSuccess() {
        // Both steps are final here: each button is disabled with the completed label and the
        // text92 background, so neither reacts to clicks, whatever listener it still holds.
        bt_license_business.setText("已完成");
        bt_license_business.setEnabled(false);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.text92));
        bt_license_service.setText("已完成");
        bt_license_service.setEnabled(false);
        bt_license_service.setBackgroundColor(getResources().getColor(R.color.text92));
    }

    /**
     * 服务商认证失败
     *
     * @param prompt
     */
    private void initServiceAuthFailed(String prompt) {
        // The business step is shown as done, while the service button stays enabled in red with
        // the rejected label. Its click shows the server prompt, and the confirm action calls
        // presenter.reAuthService("2"), whose answer arrives in reAuthService below.
        bt_license_business.setText("已完成");
        bt_license_business.setEnabled(false);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.text92));
        bt_license_service.setText("认证驳回");
        bt_license_service.setEnabled(true);
        bt_license_service.setBackgroundColor(getResources().getColor(R.color.red));
        bt_license_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sweetAlertDialog = new SweetAlertDialog(EnterpriseAuthActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("认证未通过")
                        .setContentText(StringUtils.isEmpty(prompt) ? "" : prompt)
                        .setConfirmText("去认证")
                        .setCancelText("知道了")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The listener parameter shadows the sweetAlertDialog field, so
                                // this dismisses the dialog that was clicked.
                                sweetAlertDialog.dismiss();
                                // Only the confirm path contacts the server; no cancel listener is
                                // set, so cancelling sends nothing.
                                presenter.reAuthService("2");
                            }
                        });
                sweetAlertDialog.show();
            }
        });

    }

    /**
     * 服务商认证中
     */
    private void initServiceAuthing() {
        // Business is shown as done and the service button is locked with the under-review label,
        // so no step can be started while the service review is pending.
        bt_license_business.setText("已完成");
        bt_license_business.setEnabled(false);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.text92));
        bt_license_service.setEnabled(false);
        bt_license_service.setText("审核中");
        bt_license_service.setBackgroundColor(getResources().getColor(R.color.text92));
    }

    /**
     * Answer to presenter.reAuth("1") from the business rejection dialog: code 0 opens
     * BusinessLicenseAuthActivity for a new upload, any other code toasts the response's error
     * string, and a null response does nothing.
     */
    @Override
    public void reAuth(JsonObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.get("code").getAsInt() == 0) {
                startActivity(new Intent(EnterpriseAuthActivity.this, BusinessLicenseAuthActivity.class));
            } else {
                ToastUtils.getInstance().showToast(this, jsonObject.get("error").getAsString());
            }
        }
    }

    /**
     * Same pattern for presenter.reAuthService("2"), except that code 0 opens
     * ServiceLicenseAuthActivity.
     */
    @Override
    public void reAuthService(JsonObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.get("code").getAsInt() == 0) {
                startActivity(new Intent(EnterpriseAuthActivity.this, ServiceLicenseAuthActivity.class));
            } else {
                ToastUtils.getInstance().showToast(this, jsonObject.get("error").getAsString());
            }
        }
    }

    /**
     * 初始化企业认证失败
     *
     * @param prompt
     */
    private void initEnterpriseAuthFailed(String prompt) {
        // The business button stays clickable in red with the rejected label. Clicking it shows
        // the prompt from checkAuthCondition in a warning dialog whose confirm action asks the
        // presenter to reopen the business step through reAuth("1").
        bt_license_business.setText("认证驳回");
        bt_license_business.setEnabled(true);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.red));
        bt_license_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sweetAlertDialog = new SweetAlertDialog(EnterpriseAuthActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("企业认证未通过")
                        .setContentText(StringUtils.isEmpty(prompt) ? "" : prompt)
                        .setConfirmText("重新认证")
                        .setCancelText("我知道了")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                presenter.reAuth("1");
                            }
                        });
                sweetAlertDialog.show();
            }
        });
    }

    /**
     * 企业认证中
     */
    private void initEnterPriseAuthing() {
        // Locks the business button while its review is pending; the service button is not touched
        // here.
        bt_license_business.setEnabled(false);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.text92));
        bt_license_business.setText("审核中");
    }

    /**
     * 此状态表示可以对企业进行认证
     */
    private void initEnterpriseAuth() {
        // Enables the business upload in textblue. The click goes straight to
        // BusinessLicenseAuthActivity without a presenter call, and the button text is left as it
        // is.
        bt_license_business.setEnabled(true);
        bt_license_business.setBackgroundColor(getResources().getColor(R.color.textblue));
        bt_license_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnterpriseAuthActivity.this, BusinessLicenseAuthActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 所有初始化认证后，如果状态码不正常时所进行页面的统一显示
     */
    private void showNotNoramlState() {

    }
}
