/*
 * Finds the four AccountActivity view fields by layout id and writes them into the activity, after
 * the toolbar base class has bound its own views, and clears them again on unbind. The
 * one-argument constructor searches from the window's decor view. Each lookup throws if the id is
 * missing or the view is of another type.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class AccountActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.account_btn, "field 'mCommitBtn'", Button.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.account_code_btn, "field 'mCodeBtn'", Button.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.account_code_ed, "field 'mCodeEd'", EditText.class);
    target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.account_phone_ed, "field 'mPhoneEd'", EditText.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here. The activity's fields are
    // cleared before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommitBtn = null;
    target.mCodeBtn = null;
    target.mCodeEd = null;
    target.mPhoneEd = null;

    super.unbind();
  }
}
