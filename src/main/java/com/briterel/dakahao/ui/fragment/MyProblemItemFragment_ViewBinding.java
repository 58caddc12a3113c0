/*
 * Binds the title text, the empty-state text and the list of MyProblemItemFragment to their layout
 * views, and unbind() nulls them once.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class MyProblemItemFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind() to detect a repeated call.
   */
  private MyProblemItemFragment target;

  @UiThread
  public MyProblemItemFragment_ViewBinding(MyProblemItemFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has the wrong
    // class.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.myproblem_item_title, "field 'mTitleTv'", TextView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.myproblem_item_empty, "field 'mEmptyTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.myproblem_item_recyclerView, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProblemItemFragment target = this.target;
    // A second unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mEmptyTv = null;
    target.mList = null;
  }
}
