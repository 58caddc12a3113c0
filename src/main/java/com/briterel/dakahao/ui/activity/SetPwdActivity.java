/*
 * A password screen that finishes a registration begun elsewhere. The button checks that the typed
 * password has 6 to 16 characters. If it does, a progress dialog opens and the presenter registers
 * with the password plus "code" and "phone" from the launching intent; otherwise a toast asks for
 * a valid length. Success opens the login screen and closes this one; failure dismisses the
 * progress dialog and shows the returned message. Any touch hides the soft keyboard.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.ui.presenter.SetPwdPresenter;
import com.briterel.dakahao.ui.view.SetPwdView;
import com.briterel.dakahao.utils.ToastUtils;

public class SetPwdActivity extends BaseActivity<BaseView, SetPwdPresenter> implements SetPwdView ,View.OnClickListener{

    @BindView(R.id.setpwd_btn)
    Button mSetPwdBtn;
    @BindView(R.id.setpwd_ed)
    EditText mSetPwdEd;

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setpwd;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        mSetPwdBtn.setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public SetPwdPresenter initPresenter() {
        return new SetPwdPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    /**
     * Cancelling the progress dialog triggers no extra action here.
     */
    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setpwd_btn:
           // Accepts lengths 6 through 16: "12345" (5) gets the toast, "123456" (6) and a
           // 16-character entry are sent, a 17-character one is refused.
           if (mSetPwdEd.getText().toString().length() > 5 & mSetPwdEd.getText().toString().length() < 17) {
               showDialog();
               // Expects the launching intent to carry the "code" extra as typed and a "phone" extra.
               presenter.register(mSetPwdEd.getText().toString(),getIntent().getStringExtra("code"),
                       getIntent().getStringExtra("phone"));
                }else {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请输入6-16位密码");
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The field is null before binding and after unbind, so the keyboard is hidden only while
        // the view is bound.
        if (mSetPwdEd != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mSetPwdEd.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        // The touch is still passed on, so hiding the keyboard does not swallow taps on the button
        // or the field.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showRegisterSuccess() {
        dimissDialog();
        startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Finishing keeps this screen out of the back stack once the user reaches login.
        finish();
    }

    @Override
    public void showRegisterError(String msg) {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(),msg);
    }
}
