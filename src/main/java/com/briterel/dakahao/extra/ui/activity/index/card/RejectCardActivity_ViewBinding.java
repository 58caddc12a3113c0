/*
 * Binds RejectCardActivity's mList to the IRecyclerView with id fragment_my_list after the toolbar
 * base bindings, and clears it again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class RejectCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private RejectCardActivity target;

  @UiThread
  public RejectCardActivity_ViewBinding(RejectCardActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectCardActivity_ViewBinding(RejectCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not an IRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    RejectCardActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
