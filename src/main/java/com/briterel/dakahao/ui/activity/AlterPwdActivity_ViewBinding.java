/*
 * Finds the five AlterPwdActivity view fields by layout id and writes them into the activity,
 * after the toolbar base class has bound its own views. unbind nulls them and then lets the base
 * class clear its own. The one-argument constructor searches from the window's decor view, and
 * each lookup throws if the id is missing or the view is of another type.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class AlterPwdActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AlterPwdActivity target;

  @UiThread
  public AlterPwdActivity_ViewBinding(AlterPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPwdActivity_ViewBinding(AlterPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.alterpwd_btn, "field 'mCommitBtn'", Button.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.alterpwd_code_btn, "field 'mCodeBtn'", Button.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.alterpwd_code_ed, "field 'mCodeEd'", EditText.class);
    target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.alterpwd_phone_ed, "field 'mPhoneEd'", EditText.class);
    target.mPwdEd = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_ed, "field 'mPwdEd'", EditText.class);
  }

  @Override
  public void unbind() {
    AlterPwdActivity target = this.target;
    // target is nulled by the first unbind, so calling it again throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommitBtn = null;
    target.mCodeBtn = null;
    target.mCodeEd = null;
    target.mPhoneEd = null;
    target.mPwdEd = null;

    super.unbind();
  }
}
