/*
 * Binds LoginActivity's ten view fields by looking up each layout id in a root view and casting it
 * to the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity's decor view as that root.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong view type; the quoted
    // field name identifies the field in that failure.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'mBackIv'", ImageView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_now_btn, "field 'mLoginBtn'", Button.class);
    target.mLoginPhoneEd = Utils.findRequiredViewAsType(source, R.id.login_phone_ed, "field 'mLoginPhoneEd'", EditText.class);
    target.mLoginForgetBtn = Utils.findRequiredViewAsType(source, R.id.login_forgetpwd_btn, "field 'mLoginForgetBtn'", Button.class);
    target.mPwdEd = Utils.findRequiredViewAsType(source, R.id.login_pwd_ed, "field 'mPwdEd'", EditText.class);
    target.mQQIv = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'mQQIv'", ImageView.class);
    target.mWxIv = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'mWxIv'", ImageView.class);
    target.mXyIv = Utils.findRequiredViewAsType(source, R.id.login_xy_iv, "field 'mXyIv'", ImageView.class);
    target.mXyTv = Utils.findRequiredViewAsType(source, R.id.login_xy_tv, "field 'mXyTv'", TextView.class);
    target.mLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mLoginRegisterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    // After this, the activity's view fields are null, which is the case dispatchTouchEvent guards
    // against for mLoginPhoneEd.
    target.mBackIv = null;
    target.mLoginBtn = null;
    target.mLoginPhoneEd = null;
    target.mLoginForgetBtn = null;
    target.mPwdEd = null;
    target.mQQIv = null;
    target.mWxIv = null;
    target.mXyIv = null;
    target.mXyTv = null;
    target.mLoginRegisterTv = null;
  }
}
