/*
 * Assigns RegisterActivity's annotated view fields by looking each one up by id under a root view,
 * and clears them again on unbind. Each lookup requires the view to exist and have the stated
 * type, naming the field in its error otherwise.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.register_back, "field 'mBackIv'", ImageView.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    target.mRegisterPhoneEd = Utils.findRequiredViewAsType(source, R.id.register_phone_ed, "field 'mRegisterPhoneEd'", EditText.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.register_code_btn, "field 'mCodeBtn'", Button.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.register_code_ed, "field 'mCodeEd'", EditText.class);
    target.mQQIv = Utils.findRequiredViewAsType(source, R.id.register_qq, "field 'mQQIv'", ImageView.class);
    target.mWxIv = Utils.findRequiredViewAsType(source, R.id.register_wx, "field 'mWxIv'", ImageView.class);
    target.mXyIv = Utils.findRequiredViewAsType(source, R.id.register_xy_iv, "field 'mXyIv'", ImageView.class);
    target.mXyTv = Utils.findRequiredViewAsType(source, R.id.register_xy_tv, "field 'mXyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target is nulled on the first call, before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mRegisterBtn = null;
    target.mRegisterPhoneEd = null;
    target.mCodeBtn = null;
    target.mCodeEd = null;
    target.mQQIv = null;
    target.mWxIv = null;
    target.mXyIv = null;
    target.mXyTv = null;
  }
}
