/*
 * Binds the list view of MyCollectUserAtivity with ButterKnife and releases it again, on top of
 * the toolbar bindings handled by the parent binding class.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyCollectUserAtivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyCollectUserAtivity target;

  @UiThread
  public MyCollectUserAtivity_ViewBinding(MyCollectUserAtivity target) {
    // With no root view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectUserAtivity_ViewBinding(MyCollectUserAtivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming field 'mList', if the layout has no mycollect_user_list view or that view is
    // not an IRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mycollect_user_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectUserAtivity target = this.target;
    // Calling unbind a second time is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference so the activity no longer holds the list.
    target.mList = null;

    super.unbind();
  }
}
