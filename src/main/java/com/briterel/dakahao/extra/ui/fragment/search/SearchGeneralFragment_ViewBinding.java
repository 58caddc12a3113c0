/*
 * Looks up R.id.fragment_my_list as an IRecyclerView and stores it in SearchGeneralFragment.mList,
 * then clears that field on unbind. The first unbind nulls the stored target, so calling it again
 * throws IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class SearchGeneralFragment_ViewBinding implements Unbinder {
  private SearchGeneralFragment target;

  @UiThread
  public SearchGeneralFragment_ViewBinding(SearchGeneralFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGeneralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
