/*
 * Binds MyInviteDetailActivity's mList to the IRecyclerView with id rl_list under a root view, and
 * clears it again on unbind, on top of the toolbar bindings its superclass handles.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyInviteDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyInviteDetailActivity target;

  @UiThread
  public MyInviteDetailActivity_ViewBinding(MyInviteDetailActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteDetailActivity_ViewBinding(MyInviteDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInviteDetailActivity target = this.target;
    // Unbinding works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
