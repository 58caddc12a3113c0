/*
 * Binds MyInviteWebActivity's mLinearLayout to the LinearLayout with id container under a root
 * view, where AgentWeb places its browser, and clears the field on unbind after its superclass's
 * toolbar bindings are set.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyInviteWebActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyInviteWebActivity target;

  @UiThread
  public MyInviteWebActivity_ViewBinding(MyInviteWebActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteWebActivity_ViewBinding(MyInviteWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyInviteWebActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;

    super.unbind();
  }
}
