/*
 * Binds the IRecyclerView with id userspace_list into UserSpaceActivity.mList and clears it on
 * unbind. The one-argument constructor looks the view up under the activity window's decor view.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class UserSpaceActivity_ViewBinding implements Unbinder {
  private UserSpaceActivity target;

  @UiThread
  public UserSpaceActivity_ViewBinding(UserSpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSpaceActivity_ViewBinding(UserSpaceActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.userspace_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
