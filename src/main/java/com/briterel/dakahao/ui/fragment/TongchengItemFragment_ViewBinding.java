/*
 * Binds the fragment's mList field to the required recycler view with id home_item_recycler when
 * it is constructed, and unbind clears that reference.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class TongchengItemFragment_ViewBinding implements Unbinder {
  private TongchengItemFragment target;

  @UiThread
  public TongchengItemFragment_ViewBinding(TongchengItemFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongchengItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call reaches the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mList = null;
  }
}
