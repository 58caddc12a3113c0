/*
 * Connects DrawRecoderActivity's list field to the rl_list view inside a given root and detaches
 * it again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class DrawRecoderActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private DrawRecoderActivity target;

  @UiThread
  public DrawRecoderActivity_ViewBinding(DrawRecoderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawRecoderActivity_ViewBinding(DrawRecoderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if rl_list is missing or is not an IRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawRecoderActivity target = this.target;
    // A second unbind throws, because target is cleared before the field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
