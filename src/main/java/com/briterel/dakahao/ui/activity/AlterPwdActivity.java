/*
 * Changes the user's password using a phone number, an SMS code and a new password. The screen
 * sits on the shared toolbar base activity, which takes the layout, colors and title from the
 * overridden getters and calls the init hooks. onClick validates the fields locally, opens the
 * progress dialog, and only then asks AlterPwdPresenter to send a code or apply the change.
 * Answers come back through the AlterPwdView callbacks. A sent code starts a 60-second lockout on
 * the code button, success closes the screen, errors dismiss the dialog, and startlogin opens the
 * login screen. mTimer is shared by showSendSuccsee and onDestroy.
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
import com.briterel.dakahao.ui.presenter.AlterPwdPresenter;
import com.briterel.dakahao.ui.view.AlterPwdView;
import com.briterel.dakahao.utils.ToastUtils;

public class AlterPwdActivity extends ToolbarBaseActivity<BaseView,AlterPwdPresenter> implements AlterPwdView,View.OnClickListener {

    @BindView(R.id.alterpwd_phone_ed)
    EditText mPhoneEd;
    @BindView(R.id.alterpwd_code_ed)
    EditText mCodeEd;
    @BindView(R.id.alterpwd_pwd_ed)
    EditText mPwdEd;
    @BindView(R.id.alterpwd_code_btn)
    Button mCodeBtn;
    @BindView(R.id.alterpwd_btn)
    Button mCommitBtn;

    /**
     * Stays null until a code has been sent. onDestroy cancels it so that ticks stop updating the
     * button once the screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        mCodeBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // This activity fills all three constructor arguments, so the presenter's AlterPwdView
        // callbacks land on this instance.
        return new AlterPwdPresenter(this,this,this);
    }

    @Override
    protected String getSubTitleName() {
        return "修改密码";
    }

    @Override
    protected int getSubTitleColor() {
        return -1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_alterpwd;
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
    public void showError() {
        // Only closes the progress dialog and shows no message.
        dimissDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        /*隐藏软键盘*/
        if (mCodeEd != null)
        {
            // Every touch on the window first hides the keyboard tied to the code field's window,
            // then dispatches normally, so the touch still reaches its target. The step is skipped
            // while mCodeEd is null, for example after unbind.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCodeEd.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.alterpwd_btn:
                // Checks run in order and the first failure toasts and stops. The phone must be
                // exactly 11 characters, the code at least 4, and the password 6 to 16 characters
                // inclusive. A 5-character password gets the 6-16 message, while 6 and 16 both
                // pass.
                if(mPhoneEd.getText().toString().length()!=11)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的手机号");
                }else
                if(mCodeEd.getText().toString().length()<4)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的验证码");
                }else
                if(mPwdEd.getText().toString().length()<6|mPwdEd.getText().toString().length()>16)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入6-16位密码");
                }else
                {
                    showDialog();
                    // The code goes to the presenter as typed, so a leading zero is kept.
                    presenter.alterUserPwd(mCodeEd.getText().toString(),mPhoneEd.getText().toString(),mPwdEd.getText().toString());
                }
                break;
            case R.id.alterpwd_code_btn:
                if(mPhoneEd.getText().toString().length()!=11)
                {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入正确的手机号");
                }else
                {
                    showDialog();
                    // Sends the phone number with a different second value from the one the
                    // account screen uses. The dialog is closed again by showSendSuccsee or
                    // showSendError.
                    presenter.getCode(mPhoneEd.getText().toString(),2);
                }
                break;
        }
    }

    @Override
    public void showSendSuccsee() {
        dimissDialog();
        // Counts down 60000 ms in 1000 ms steps. The label shows whole seconds by integer
        // division, so 30800 ms left shows 30. The button stays unclickable until onFinish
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
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(),message);
    }

    @Override
    public void showAlterSuccess() {
        ToastUtils.getInstance().showToast(getApplicationContext(),"修改成功");
        // After the success toast, leaves through onBackPressed, the same route the toolbar back
        // uses.
        onBackPressed();
    }

    @Override
    public void startlogin() {
        // Opens LoginActivity but does not finish this screen, so going back from login returns
        // here.
        startActivity(new Intent(AlterPwdActivity.this, LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(),"登录信息已失效，请重新登陆");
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
