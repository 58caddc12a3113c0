/*
 * Looks up the recycler view in the fragment's layout and stores it in mList, then clears that
 * reference on unbind.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class TcFragment_ViewBinding implements Unbinder {
  private TcFragment target;

  @UiThread
  public TcFragment_ViewBinding(TcFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or the view has another type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TcFragment target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
