/*
 * Binds SearchCardActivity's mList to the IRecyclerView with id rl_list after the search-toolbar
 * base bindings, and clears it again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class SearchCardActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
  private SearchCardActivity target;

  @UiThread
  public SearchCardActivity_ViewBinding(SearchCardActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCardActivity_ViewBinding(SearchCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not an IRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCardActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
