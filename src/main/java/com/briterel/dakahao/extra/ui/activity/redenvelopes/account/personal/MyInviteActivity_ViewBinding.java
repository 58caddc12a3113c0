/*
 * Binds MyInviteActivity's list view by id on top of the base toolbar bindings. unbind() releases
 * it before the base bindings. The lookup requires the view to exist and be an IRecyclerView.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyInviteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyInviteActivity target;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    // Without an explicit source, the window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
