/*
 * Runs the registration screen, where a user either verifies a phone number with an SMS code or
 * signs in through QQ or WeChat. Clicks are checked locally and passed to RegisterPresenter, which
 * answers through the RegisterView callbacks here. A successful code send starts a 60-second
 * countdown on the send button, and a successful code check opens SetPwdActivity with the phone
 * and code. The WeChat authorization code comes back as a WxEvent over EventBus, while the QQ
 * result arrives through onActivityResult and BaseUiListener, and both end in a presenter call
 * whose success posts a LoginEvent.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.briterel.dakahao.ui.presenter.RegisterPresenter;
import com.briterel.dakahao.ui.view.RegisterView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the view the presenter reports to and as the single click listener for every
 * bound control, dispatching on view id in onClick.
 */
public class RegisterActivity extends BaseActivity<BaseView, RegisterPresenter> implements RegisterView, View.OnClickListener {
    @BindView(R.id.register_back)
    ImageView mBackIv;
    @BindView(R.id.register_phone_ed)
    EditText mRegisterPhoneEd;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;
    @BindView(R.id.register_code_btn)
    Button mCodeBtn;
    @BindView(R.id.register_code_ed)
    EditText mCodeEd;

    @BindView(R.id.register_qq)
    ImageView mQQIv;
    @BindView(R.id.register_wx)
    ImageView mWxIv;
    TextView mLoginRegisterTv;
    @BindView(R.id.register_xy_iv)
    ImageView mXyIv;
    @BindView(R.id.register_xy_tv)
    TextView mXyTv;

    /**
     * Created in initViews; used by the QQ click to start login and by BaseUiListener to store the
     * returned openid and token.
     */
    private Tencent mTencent;
    private IWXAPI iwxapi;
    /**
     * Null until the first successful code send; each later success replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Receives the authorization code WeChat returns after the request sent from the WeChat click,
     * and asks the presenter to exchange it for a token; the dialog shown here stays up until a
     * view callback dismisses it.
     */
    @Subscribe
    public void onEventMainThread(WxEvent wx) {
        showDialog();
        presenter.getWxToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                "YOUR_WECHAT_APP_ID" + "&secret=" +
                "YOUR_WECHAT_APP_SECRET" + "&code=" +
                wx.getCode() + "&grant_type=authorization_code");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initViews, so a late WxEvent is not
        // delivered to a destroyed activity; cancelling the timer stops onTick from touching
        // mCodeBtn afterwards.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void initViews() {
        // Registration has to happen before the WeChat request is sent, or the WxEvent carrying
        // the code would have no subscriber here.
        EventBus.getDefault().register(this);
        // The WeChat API is registered with the app id before any sendReq from the WeChat click.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mBackIv.setOnClickListener(this);
        mQQIv.setOnClickListener(this);
        mWxIv.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mXyIv.setOnClickListener(this);
        mXyTv.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                onBackPressed();
                break;
            case R.id.register_btn:
                // Only the length is checked: exactly 11 characters passes, so "13812345678" goes
                // on while a 10-character entry shows a toast; the code then needs at least 4
                // characters.
                if (mRegisterPhoneEd.getText().toString().length() != 11) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请输入正确的手机号");
                } else {
                    if (mCodeEd.getText().toString().length() < 4) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "请输入正确的验证码");
                    } else {
                        showDialog();
                        presenter.checkCode(mRegisterPhoneEd.getText().toString(), mCodeEd.getText().toString());
                    }
                }
                break;
            case R.id.register_code_btn:
                // Sending a code needs the same 11-character phone check as registering, but not
                // the code field.
                if (mRegisterPhoneEd.getText().toString().length() != 11) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请输入正确的手机号");
                } else {
                    showDialog();
                    presenter.getCode(mRegisterPhoneEd.getText().toString(), 1);
                }
                break;
            case R.id.register_qq:
                SharedPreferencesUtil.getInstance().putString("type", "1");
                // When a QQ session is already valid nothing starts and no dialog is shown.
                if (!mTencent.isSessionValid()) {
                    showDialog();
                    mTencent.login(this, "all", new RegisterActivity.BaseUiListener());
                }
                break;
            case R.id.register_wx:
                showDialog();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The result does not return to this method; it comes back later as the WxEvent
                // handled by onEventMainThread.
                iwxapi.sendReq(req);//微信已弹出授权界面
                break;
            // The agreement icon and its text both open the same page in H5DetailActivity.
            case R.id.register_xy_iv:
                startActivity(new Intent(this, H5DetailActivity.class)
                        .putExtra("url", "http://www.app.example/Setting/userAgreement.html")
                );
                break;
            case R.id.register_xy_tv:
                startActivity(new Intent(this, H5DetailActivity.class)
                        .putExtra("url", "http://www.app.example/Setting/userAgreement.html")
                );
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch anywhere on the screen; the null check covers touches
        // that arrive before the views are bound.
        if (mRegisterPhoneEd != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mRegisterPhoneEd.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showSendSuccsee() {
        dimissDialog();
        // Runs 60000 ms with 1000 ms ticks; integer division shows whole seconds, so 59800 ms left
        // shows 59. The button stays unclickable until onFinish restores its text, color and
        // clickability.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setClickable(false);
                mCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                mCodeBtn.setTextColor(getResources().getColor(R.color.text92));
            }

            @Override
            public void onFinish() {
                mCodeBtn.setClickable(true);
                mCodeBtn.setText("发送验证码");
                mCodeBtn.setTextColor(getResources().getColor(R.color.text222));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showSendError(String msg) {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), msg);
    }

    @Override
    public void showcheckOk() {
        dimissDialog();
        // Phone and code are read from the fields at this moment and passed on; finish removes
        // this screen so back does not return to it.
        startActivity(new Intent(this, SetPwdActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("phone", mRegisterPhoneEd.getText().toString())
                .putExtra("code", mCodeEd.getText().toString())
        );
        finish();
    }

    @Override
    public void showLoginSuccsee() {
        dimissDialog();
        // Other LoginEvent subscribers are notified before this screen closes.
        EventBus.getDefault().post(new LoginEvent());
        // A "from" extra of 1 or 2 returns result code 300 to the caller; a missing extra reads as
        // -1 and takes the back-press path.
        if (getIntent().getIntExtra("from", -1) == 1 | getIntent().getIntExtra("from", -1) == 2) {
            setResult(300);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void showLoginError(String msg) {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), msg);
    }

    //=============================================================第三方登录

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the QQ SDK here; a second handleResultData pass runs only for
        // request code 10100 with result code 11101.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());

        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    /**
     * Handles the QQ login outcome: on success it stores openid, access token and expiry on
     * mTencent so getQQToken carries them, then fetches the profile to build the third-party login
     * request.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                mTencent.setOpenId(((JSONObject) response).getString("openid"));
                mTencent.setAccessToken(
                        ((JSONObject) response).getString("access_token"),
                        ((JSONObject) response).getString("expires_in"));
                UserInfo qqInfo = new UserInfo(RegisterActivity.this, mTencent.getQQToken());
                qqInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object info) {
                        try {
                            showDialog();
                            // Prefers figureurl_qq_2 when it is longer than 2 characters,
                            // otherwise falls back to figureurl_qq_1; the login always uses type 2
                            // with the openid from the login response and an empty last argument.
                            if (((JSONObject) info).getString("figureurl_qq_2") != null &&
                                    ((JSONObject) info).getString("figureurl_qq_2").length() > 2) {
                                presenter.loginThird(2, ((JSONObject) response).getString("openid"),
                                        ((JSONObject) info).getString("nickname"),
                                        ((JSONObject) info).getString("figureurl_qq_2"), "");
                            } else {
                                presenter.loginThird(2, ((JSONObject) response).getString("openid"),
                                        ((JSONObject) info).getString("nickname"),
                                        ((JSONObject) info).getString("figureurl_qq_1"), "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Both failure paths close the dialog opened by the QQ click and show a short toast.
            dimissDialog();
            ToastUtils.getInstance().showToast(RegisterActivity.this, "UiError");
        }

        @Override
        public void onCancel() {
            dimissDialog();
            ToastUtils.getInstance().showToast(RegisterActivity.this, "onCancel");
        }
    }

}
