/*
 * Shows the user's verification options, or a login prompt when no cookie is stored, and styles
 * two apply buttons from the server's verification state. Each time the fragment becomes visible
 * (user-visible hint, unhidden or resumed) it re-checks the cookie in initDatas and asks the
 * presenter to run checkAuth. The answer arrives in checkAuth(JsonObject), which picks one of the
 * init methods from the meberf, auth and info numbers. Those methods set the text, colour,
 * background, enabled state and click target of tv_daka_auth and tv_enterprise_auth, and show or
 * hide the two check icons. An ExitEvent switches back to the login prompt.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.extra.presenter.AuthFragmentPresenter;
import com.briterel.dakahao.extra.ui.activity.UserAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.DakaAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.EnterpriseAuthActivity;
import com.briterel.dakahao.extra.ui.view.AuthFragmentView;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.UserInfoActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;

public class AuthFragment extends BaseFragemnt<BaseView, AuthFragmentPresenter> implements View.OnClickListener, AuthFragmentView {
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.my_login_btn)
    Button my_login_btn;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_daka_auth)
    TextView tv_daka_auth;
    @BindView(R.id.tv_enterprise_auth)
    TextView tv_enterprise_auth;
    @BindView(R.id.ck_daka)
    ImageView ck_daka;
    @BindView(R.id.ck_enterprise)
    ImageView ck_enterprise;
    /**
     * Holds the last dialog built by showAuthInof; each call replaces it.
     */
    SweetAlertDialog sweetAlertDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_auth;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "---------------------------" + isVisibleToUser);
        // Only the visible case acts here. The panel toggle below repeats what initDatas has just
        // done.
        if (isVisibleToUser) {
            initDatas();
            presenter.checkAuth();
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                ll_login.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes only when the fragment is shown again; hiding it changes nothing here.
        if (!hidden) {
            initDatas();
            presenter.checkAuth();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        initDatas();
        presenter.checkAuth();
    }

    @Override
    protected void initViews() {
        my_login_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Login is judged only by whether a 'cookie' string is stored in preferences.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            ll_login.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(ExitEvent ee) {
        ll_login.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public AuthFragmentPresenter initPresenter() {
        return new AuthFragmentPresenter(this, getContext(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_login_btn:// 主动登陆
                // Opens LoginActivity for a result under request code 100, with extra from=1.
                startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from", 1), 100);
                break;
        }
    }

    @Override
    public void showError() {

    }

    /**
     * A null answer, or any code other than 0, leaves the buttons as they are. Otherwise nested
     * switches pick a state. For example, meberf 0, auth 1, info 3 calls initAuthFailed, while
     * meberf 1 with auth 3 or 4, or a meberf outside 0 to 4, changes nothing.
     */
    @Override
    public void checkAuth(JsonObject js) {
        //  用户认证状态:  0个人认证  1大大认证  2企业认证  3大大认证完成成为认证大大  4认证企业用户
        if (js == null) {

        } else {
            if (js.get("code").getAsInt() == 0) {
                JsonObject data = js.getAsJsonObject("data");
                // All three numbers must be present in data for this parsing to succeed.
                int meberf = data.get("meberf").getAsInt();
                int auth = data.get("auth").getAsInt();
                int info = data.get("info").getAsInt();
                String prompt = "";
                JsonElement promptElement = data.get("prompt");
                // prompt stays empty when the server sends it as JSON null.
                if (promptElement != JsonNull.INSTANCE) {
                    prompt = data.get("prompt").getAsString();
                }
                switch (meberf) {
                    case 0: //0个人认证
                        switch (auth) {
                            case 0://  未认证状态
                                initAuth();
                                break;
                            case 1:
                                // Personal verification submitted: info 0 and 1 count as done,
                                // while 2 and 3 go to the pending and rejected handlers. Any other
                                // info value changes nothing.
                                switch (info) {
                                    case 0:
                                        initAuthSuccess();
                                        break;
                                    case 1:
                                        initAuthSuccess();
                                        break;
                                    case 2://审核中
                                        initAuthing();
                                        break;
                                    case 3://审核失败
                                        initAuthFailed(prompt);
                                        break;
                                }
                                break;
                            // Any auth value other than 0 and 1 is treated as done.
                            default:
                                initAuthSuccess();
                                break;
                        }

                        break;
                    case 1:
                        // For meberf 1, auth 0, auth 1 and any unlisted value enable both apply
                        // buttons. Auth 2 means an enterprise application is pending, and 3 and 4
                        // leave the buttons unchanged.
                        switch (auth) {
                            case 0:
                                initAuthSuccess();
                                break;
                            case 1:
                                initAuthSuccess();
                                break;
                            case 2:
                                initEnterpriseAuthing(prompt);
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            default:
                                initAuthSuccess();
                                break;
                        }
                        break;
                    case 2:
                        initEnterpriseAuthing(prompt);
                        break;
                    case 3://  大大认证完成
                        initDakaAuthSuccess();
                        break;
                    case 4://  企业认证完成
                        initEnterpriseAuthSuccess();
                        break;
                }
            }
        }
    }

    /**
     * Enterprise done: the enterprise button shows '认证完成' in blue with its check icon, and the
     * daka button is greyed and disabled, so neither button can be clicked. The daka button's text
     * is left as it was.
     */
    private void initEnterpriseAuthSuccess() {
        tv_enterprise_auth.setEnabled(false);
        tv_enterprise_auth.setText("认证完成");
        tv_enterprise_auth.setTextColor(getResources().getColor(R.color.textblue));
        tv_enterprise_auth.setBackground(null);
        ck_enterprise.setVisibility(View.VISIBLE);
        ck_daka.setVisibility(View.INVISIBLE);
        // 覆盖大大认证
        tv_daka_auth.setEnabled(false);
        tv_daka_auth.setBackground(null);
        tv_daka_auth.setTextColor(getResources().getColor(R.color.text92));
    }

    /**
     * Enables both buttons with the filled background. Clicks go straight to DakaAuthActivity or
     * EnterpriseAuthActivity, replacing any dialog listener set earlier.
     */
    private void initAuthSuccess() {
        ck_daka.setVisibility(View.INVISIBLE);
        tv_daka_auth.setText("申请认证");
        tv_daka_auth.setTextColor(getResources().getColor(R.color.white));
        tv_daka_auth.setBackground(getResources().getDrawable(R.drawable.item_tv_background));
        tv_daka_auth.setEnabled(true);
        ck_enterprise.setVisibility(View.INVISIBLE);
        tv_enterprise_auth.setTextColor(getResources().getColor(R.color.white));
        tv_enterprise_auth.setBackground(getResources().getDrawable(R.drawable.item_tv_background));
        tv_enterprise_auth.setText("申请认证");
        tv_enterprise_auth.setEnabled(true);
        tv_daka_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DakaAuthActivity.class);
                startActivity(intent);
            }
        });
        tv_enterprise_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EnterpriseAuthActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Mirror of initEnterpriseAuthSuccess with the roles swapped: daka shows done with its check
     * icon, and the enterprise button is greyed and disabled.
     */
    private void initDakaAuthSuccess() {
        tv_daka_auth.setEnabled(false);
        tv_daka_auth.setText("认证完成");
        tv_daka_auth.setTextColor(getResources().getColor(R.color.textblue));
        tv_daka_auth.setBackground(null);
        ck_daka.setVisibility(View.VISIBLE);
        ck_enterprise.setVisibility(View.INVISIBLE);
        tv_enterprise_auth.setEnabled(false);
        tv_enterprise_auth.setBackground(null);
        tv_enterprise_auth.setTextColor(getResources().getColor(R.color.text92));
    }

    /**
     * Only the enterprise route stays open. The daka button is disabled, so whatever listener it
     * still holds does not fire.
     */
    private void initEnterpriseAuthing(String prompt) {
        tv_daka_auth.setText("申请认证");
        tv_daka_auth.setEnabled(false);
        tv_daka_auth.setTextColor(getResources().getColor(R.color.text92));
        tv_daka_auth.setBackground(null);
        ck_daka.setVisibility(View.INVISIBLE);
        ck_enterprise.setVisibility(View.INVISIBLE);
        tv_enterprise_auth.setTextColor(getResources().getColor(R.color.white));
        tv_enterprise_auth.setBackground(getResources().getDrawable(R.drawable.item_tv_background));
        tv_enterprise_auth.setText("申请认证");
        tv_enterprise_auth.setEnabled(true);
        tv_enterprise_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EnterpriseAuthActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initEnterpriseAuthFailed(String prompt) {
    }

    /**
     * Only the click targets change here; text, colour and enabled state stay as an earlier state
     * left them. Both buttons now open the review-pending dialog, whose confirm leads to
     * UserInfoActivity.
     */
    private void initAuthing() {
        tv_daka_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您的个人实名处于审核中", UserInfoActivity.class);
            }
        });
        tv_enterprise_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您的个人实名处于审核中", UserInfoActivity.class);
            }
        });
    }

    /**
     * Like initAuthing, only the listeners change. The dialog says personal verification was
     * rejected, and its confirm opens UserInfoActivity.
     */
    private void initAuthFailed(String prompt) {
        tv_daka_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您的个人实名被驳回,请先进行个人实名认证", UserInfoActivity.class);
            }
        });
        tv_enterprise_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您的个人实名被驳回,请先进行个人实名认证", UserInfoActivity.class);
            }
        });

    }

    /**
     * Styled exactly like initAuthSuccess, but clicks open a dialog asking for personal
     * verification first, which leads to UserAuthActivity instead of the apply screens.
     */
    private void initAuth() {
        ck_daka.setVisibility(View.INVISIBLE);
        tv_daka_auth.setText("申请认证");
        tv_daka_auth.setTextColor(getResources().getColor(R.color.white));
        tv_daka_auth.setBackground(getResources().getDrawable(R.drawable.item_tv_background));
        tv_daka_auth.setEnabled(true);
        ck_enterprise.setVisibility(View.INVISIBLE);
        tv_enterprise_auth.setTextColor(getResources().getColor(R.color.white));
        tv_enterprise_auth.setBackground(getResources().getDrawable(R.drawable.item_tv_background));
        tv_enterprise_auth.setText("申请认证");
        tv_enterprise_auth.setEnabled(true);
        tv_daka_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您需要进行个人实名才能申请认证", UserAuthActivity.class);
            }
        });
        tv_enterprise_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthInof("尊敬的用户,您需要进行个人实名才能申请认证", UserAuthActivity.class);
            }
        });
    }

    /**
     * Builds and shows a warning dialog with the given text. Confirm dismisses it before starting
     * cl through the fragment's context, and the '知道了' button only gets a label here.
     */
    private void showAuthInof(String text, final Class cl) {
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(text)
                .setConfirmText("个人实名")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Intent intent = new Intent(getContext(), cl);
                        getContext().startActivity(intent);
                    }
                }).setCancelText("知道了");
        sweetAlertDialog.show();
    }

}
