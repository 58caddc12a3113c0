/*
 * Binds HomeItemFragment's list field to the home_item_recycler view in the inflated layout, and
 * clears that field on unbind. Once cleared, the binding rejects a second unbind with
 * IllegalStateException.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class HomeItemFragment_ViewBinding implements Unbinder {
  private HomeItemFragment target;

  @UiThread
  public HomeItemFragment_ViewBinding(HomeItemFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemFragment target = this.target;
    // Clearing target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
