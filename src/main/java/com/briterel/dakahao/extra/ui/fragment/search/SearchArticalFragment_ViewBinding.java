/*
 * Connects SearchArticalFragment.mList to the view R.id.fragment_my_list when the fragment's view
 * is bound, and sets it back to null on unbind. Because unbind clears the stored target first, a
 * second unbind throws IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class SearchArticalFragment_ViewBinding implements Unbinder {
  private SearchArticalFragment target;

  @UiThread
  public SearchArticalFragment_ViewBinding(SearchArticalFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
