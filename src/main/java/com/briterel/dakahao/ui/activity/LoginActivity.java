/*
 * Runs the login screen, which supports phone-and-password login and third-party login through
 * WeChat and QQ. For password login, the lengths are checked locally and then presenter.login is
 * called. For WeChat, an auth request is sent, and the resulting code comes back later as a
 * WxEvent on EventBus, which the presenter exchanges for a token. For QQ, three SDK callbacks run
 * in a chain (login, union id, user info) before presenter.loginThird is called. A progress dialog
 * is shown before each async step and is dismissed in the callbacks, in onPause, and in the
 * presenter's view callbacks showLoginSuccsee, showLoginError and showError.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.event.WxEvent;
import com.briterel.dakahao.ui.presenter.LoginPresenter;
import com.briterel.dakahao.ui.view.LoginView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<BaseView, LoginPresenter> implements LoginView, View.OnClickListener {
    @BindView(R.id.login_back)
    ImageView mBackIv;
    /*
    * 登录
    * */
    @BindView(R.id.login_now_btn)
    Button mLoginBtn;
    @BindView(R.id.login_phone_ed)
    EditText mLoginPhoneEd;
    /*
    * 忘记密码
    * */
    @BindView(R.id.login_forgetpwd_btn)
    Button mLoginForgetBtn;
    @BindView(R.id.login_pwd_ed)
    EditText mPwdEd;
    /*
    * QQ
    * */
    @BindView(R.id.login_qq)
    ImageView mQQIv;
    /*
    * 微信
    * */
    @BindView(R.id.login_wx)
    ImageView mWxIv;
    @BindView(R.id.login_xy_iv)
    ImageView mXyIv;
    @BindView(R.id.login_xy_tv)
    TextView mXyTv;
    /*
     * 注册
     *
     * */
    @BindView(R.id.login_register)
    TextView mLoginRegisterTv;
    /**
     * WeChat API handle, created and registered in initViews; the WeChat button sends its auth
     * request through it.
     */
    private IWXAPI iwxapi;
    /**
     * QQ SDK instance; BaseUiListener stores the openid and access token on it so that UnionInfo
     * and UserInfo can build their requests from getQQToken.
     */
    private Tencent mTencent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * Receives the WeChat authorization code and puts it into the access_token URL with
     * grant_type=authorization_code for the presenter to fetch; the dialog opened here stays up
     * until a view callback or onPause dismisses it.
     */
    @Subscribe
    public void onEventMainThread(WxEvent wxEvent) {
        showDialog();
        presenter.getWxToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + wxEvent.getCode() + "&grant_type=authorization_code");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it, EventBus would keep delivering
        // WxEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        // Registration has to happen before a WeChat request can return, or the WxEvent carrying
        // the code would have no subscriber here.
        EventBus.getDefault().register(this);
        // The API is created with signature checking on, then registered under the same app id so
        // WeChat accepts requests from this app.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        mBackIv.setOnClickListener(this);
        mQQIv.setOnClickListener(this);
        mWxIv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mXyIv.setOnClickListener(this);
        mXyTv.setOnClickListener(this);
        mLoginForgetBtn.setOnClickListener(this);
        //注册
        mLoginRegisterTv.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public LoginPresenter initPresenter() {
        // The activity is passed for each of the presenter's three constructor parameters.
        return new LoginPresenter(this, this, this);
    }

    @Override
    public void showError() {
        // Closes the progress dialog opened before the request, then shows the base class's error
        // display.
        dimissDialog();
        showErrors();
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forgetpwd_btn:
                startActivity(new Intent(this, AlterPwdActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.login_back:
                this.onBackPressed();
                break;
            case R.id.login_now_btn:
                // Only the length is checked: the phone must be exactly 11 characters, so
                // "1234567890a" passes and a 10-digit number is rejected; the break skips the
                // request.
                if (mLoginPhoneEd.getText().toString().length() != 11) {
                    ToastUtils.getInstance().showToast(this.getApplicationContext(), "请输入正确的手机号");
                    break;
                }
                // The password needs at least 6 characters, so an empty field is rejected here
                // before any network call is made.
                if (mPwdEd.getText().toString().length() < 6) {
                    ToastUtils.getInstance().showToast(this.getApplicationContext(), "密码最少6位");
                    break;
                }
                this.showDialog();
                this.presenter.login(mLoginPhoneEd.getText().toString(), mPwdEd.getText().toString());
                break;
            case R.id.login_wx:
                // The "type" preference records which third-party method was chosen: "2" for
                // WeChat and "1" for QQ.
                SharedPreferencesUtil.getInstance().putString("type", "2");
                showDialog();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The WeChat SDK returns this state value together with the authorization code.
                req.state = "login";
                iwxapi.sendReq(req);
                break;

            case R.id.login_qq:
                SharedPreferencesUtil.getInstance().putString("type", "1");
                // If a QQ session is still valid, the click does nothing: no dialog is shown and
                // no login is started.
                if (!mTencent.isSessionValid()) {
                    showDialog();
                    mTencent.login(this, "all", new BaseUiListener());
                }
                break;
            case R.id.login_xy_iv:
                startActivity(new Intent(LoginActivity.this, H5DetailActivity.class).putExtra("url", "http://www.agreement.example/Setting/userAgreement.html"));

                break;
            case R.id.login_xy_tv:
                startActivity(new Intent(LoginActivity.this, H5DetailActivity.class).putExtra("url", "http://www.agreement.example/Setting/userAgreement.html"));

                break;
            case R.id.login_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // The login screen is closed, so going back from registration does not return
                // here.
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the screen leaves the foreground, for example when the
        // WeChat or QQ app opens for authorization.
        this.dimissDialog();
    }

    //这个是点击软键盘外的键盘关闭
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden on every touch, including touches on the input fields themselves;
        // the null check covers touches that arrive while the views are unbound.
        if (mLoginPhoneEd != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mLoginPhoneEd.getWindowToken(), 0); //强制隐藏键盘
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoginSuccsee() {
        dimissDialog();
        // LoginEvent tells other EventBus subscribers that a login has completed.
        EventBus.getDefault().post(new LoginEvent());
        // With "from" set to 1 or 2, the caller receives result code 300 and the screen finishes;
        // a missing extra reads as -1 and falls through to onBackPressed.
        if (getIntent().getIntExtra("from", -1) == 1 | getIntent().getIntExtra("from", -1) == 2) {
            this.setResult(300);
            finish();
        } else {
            this.onBackPressed();
        }
    }

    @Override
    public void showLoginError(String errorContent) {
        dimissDialog();
        ToastUtils.getInstance().showToast(this.getApplicationContext(), errorContent);
    }

    /**
     * Handles the QQ login response, a JSONObject carrying openid, access_token and expires_in,
     * and then chains the union-id and user-info requests.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                // The openid and token must be set before getQQToken is used below, otherwise
                // UnionInfo and UserInfo would be built without credentials.
                mTencent.setOpenId(((JSONObject) response).getString("openid"));
                mTencent.setAccessToken(((JSONObject) response).getString("access_token"), ((JSONObject) response).getString("expires_in"));
                UnionInfo unionInfo = new UnionInfo(LoginActivity.this, mTencent.getQQToken());
                unionInfo.getUnionId(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        try {
                            // The dialog is shown again because onPause may have dismissed it
                            // while the QQ app was in the foreground.
                            showDialog();
                            String unionid = ((JSONObject) o).getString("unionid");
                            UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                            info.getUserInfo(new IUiListener() {

                                @Override
                                public void onComplete(Object userResponse) {
                                    dimissDialog();
                                    try {
                                        // The larger avatar figureurl_qq_2 is preferred when it is
                                        // longer than 2 characters; otherwise figureurl_qq_1 is
                                        // sent, for example when it comes back empty. loginThird
                                        // receives 2 along with the QQ openid, nickname, avatar
                                        // and union id.
                                        if (((JSONObject) userResponse).getString("figureurl_qq_2") != null && ((JSONObject) userResponse).getString("figureurl_qq_2").length() > 2) {
                                            presenter.loginThird(2, ((JSONObject) response).getString("openid"), ((JSONObject) userResponse).getString("nickname"),
                                                    ((JSONObject) userResponse).getString("figureurl_qq_2"), unionid);
                                        } else {
                                            presenter.loginThird(2, ((JSONObject) response).getString("openid"), ((JSONObject) userResponse).getString("nickname"),
                                                    ((JSONObject) userResponse).getString("figureurl_qq_1"), unionid);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.getInstance().showToast(LoginActivity.this, e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    dimissDialog();
                                    ToastUtils.getInstance().showToast(LoginActivity.this, uiError.errorMessage);
                                }

                                @Override
                                public void onCancel() {
                                    dimissDialog();
                                    ToastUtils.getInstance().showToast(LoginActivity.this, "已取消");

                                }
                            });
                        } catch (JSONException e) {
                            dimissDialog();
                            ToastUtils.getInstance().showToast(LoginActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        dimissDialog();
                        ToastUtils.getInstance().showToast(LoginActivity.this, uiError.errorMessage);

                    }

                    @Override
                    public void onCancel() {
                        dimissDialog();
                        ToastUtils.getInstance().showToast(LoginActivity.this, "已取消");
                    }
                });

            } catch (JSONException e) {
                dimissDialog();
                ToastUtils.getInstance().showToast(LoginActivity.this, e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            dimissDialog();
            ToastUtils.getInstance().showToast(LoginActivity.this, "UiError");
        }

        @Override
        public void onCancel() {
            dimissDialog();
            ToastUtils.getInstance().showToast(LoginActivity.this, "onCancel");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is forwarded to the QQ SDK so that the outcome of mTencent.login
        // reaches a BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new LoginActivity.BaseUiListener());
        // QQ SDK request and result codes
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new LoginActivity.BaseUiListener());
            }
        }
    }

}
