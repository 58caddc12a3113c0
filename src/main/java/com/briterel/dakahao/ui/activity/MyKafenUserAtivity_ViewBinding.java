/*
 * Binds the list view of MyKafenUserAtivity with ButterKnife and releases it again, on top of the
 * toolbar bindings handled by the parent binding class.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyKafenUserAtivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyKafenUserAtivity target;

  @UiThread
  public MyKafenUserAtivity_ViewBinding(MyKafenUserAtivity target) {
    // With no root view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyKafenUserAtivity_ViewBinding(MyKafenUserAtivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming field 'mList', if the layout has no mycollect_user_list view or that view is
    // not an IRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mycollect_user_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyKafenUserAtivity target = this.target;
    // Calling unbind a second time is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference so the activity no longer holds the list.
    target.mList = null;

    super.unbind();
  }
}
