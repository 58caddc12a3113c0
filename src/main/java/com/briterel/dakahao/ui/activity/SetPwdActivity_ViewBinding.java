/*
 * Butter Knife binding for the password screen. It looks up the button and text field by id,
 * checks their types and assigns them to the activity. unbind() clears both fields and refuses a
 * second call.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Defaults the lookup root to the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    this.target = target;

    target.mSetPwdBtn = Utils.findRequiredViewAsType(source, R.id.setpwd_btn, "field 'mSetPwdBtn'", Button.class);
    target.mSetPwdEd = Utils.findRequiredViewAsType(source, R.id.setpwd_ed, "field 'mSetPwdEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // target becomes null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetPwdBtn = null;
    target.mSetPwdEd = null;
  }
}
