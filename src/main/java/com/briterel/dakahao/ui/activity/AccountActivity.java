/*
 * Lets the user bind a phone number using an SMS code. The screen sits on the shared toolbar base
 * activity, which takes the layout, colors and title from the overridden getters and calls the
 * init hooks. onClick checks the inputs locally, and only valid input reaches AccountPresenter,
 * which answers through the AccountView callbacks. A sent code starts a 60-second lockout on the
 * code button, a successful change closes the screen, and startlogin opens the login screen.
 * mTimer is shared by showSendSuccsee, which creates it, and onDestroy, which cancels it.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.ui.presenter.AccountPresenter;
import com.briterel.dakahao.ui.view.AccountView;
import com.briterel.dakahao.utils.ToastUtils;

public class AccountActivity extends ToolbarBaseActivity<BaseView,AccountPresenter> implements AccountView,View.OnClickListener {

    @BindView(R.id.account_code_btn)
    Button mCodeBtn;
    @BindView(R.id.account_btn)
    Button mCommitBtn;
    @BindView(R.id.account_code_ed)
    EditText mCodeEd;
    @BindView(R.id.account_phone_ed)
    EditText mPhoneEd;

    /**
     * Stays null until a code has been sent. onDestroy cancels it so that ticks stop updating the
     * button once the screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    public void initDatas() {

    }

    @Override
    protected int getSubTitleColor() {
        return -1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initViews() {

        mCodeBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void showError() {

    }

    @Override
    public BasePresenter initPresenter() {
        // This activity fills all three constructor arguments, so the presenter's AccountView
        // callbacks land on this instance.
        return new AccountPresenter(this,this,this);
    }

    @Override
    protected String getSubTitleName() {
        return "账号安全";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        /*隐藏软键盘*/
        if (mCodeEd != null)
        {
            // Every touch anywhere on the window first hides the keyboard tied to the code field's
            // window, then continues normal dispatch, so the touch still reaches its target. The
            // step is skipped while mCodeEd is null, for example after unbind.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCodeEd.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.account_btn:
            case R.id.alterpwd_btn:
                // Checks run in order and the first failure toasts and stops. The phone must be
                // exactly 11 characters, then the code at least 4. A 10-character phone fails even
                // with a valid code, and a 3-character code fails where 4 passes.
                if(mPhoneEd.getText().toString().length()!=11)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的手机号");
                }else
                if(mCodeEd.getText().toString().length()<4)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的验证码");
                }else
                {
                    presenter.changePhone(mPhoneEd.getText().toString(),mCodeEd.getText().toString());
                }
                break;
            case R.id.alterpwd_code_btn:
            case R.id.account_code_btn:
                if(mPhoneEd.getText().toString().length()!=11)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的手机号");
                }else
                {
                    // The progress dialog is opened before the request, and either showSendSuccsee
                    // or showSendError dismisses it.
                    showDialog();
                    presenter.getCode(mPhoneEd.getText().toString(),3);
                }
                break;
        }
    }

    @Override
    public void showSendSuccsee() {
        dimissDialog();
        // Counts down 60000 ms in 1000 ms steps. The label shows whole seconds by integer
        // division, so 59400 ms left shows 59. The button stays unclickable until onFinish
        // restores its text and color.
        mTimer = new CountDownTimer(60000,1000)
        {

            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setClickable(false);
                mCodeBtn.setText(millisUntilFinished/1000+"秒后重发");
                mCodeBtn.setTextColor(getResources().getColor(R.color.text92));
            }

            @Override
            public void onFinish() {
                mCodeBtn.setClickable(true);
                mCodeBtn.setText("发送验证码");
                mCodeBtn.setTextColor(getResources().getColor(R.color.text222));
            }
        }.start();
    }

    @Override
    public void showSendError(String message) {
        // Closes the dialog opened in onClick before showing the presenter's message.
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(),message);
    }

    @Override
    public void startlogin() {
        // Opens LoginActivity but does not finish this screen, so going back from login returns
        // here.
        startActivity(new Intent(AccountActivity.this, LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(),"登录信息已失效，请重新登陆");
    }

    @Override
    public void showChangeSuccess() {
        ToastUtils.getInstance().showToast(getApplicationContext(),"绑定成功");
        // After the success toast, leaves through onBackPressed, the same route the toolbar back
        // uses.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Cancelled before super.onDestroy so that no pending tick touches mCodeBtn on a
            // destroyed screen.
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
