/*
 * Connects LocationSearchActivity's back icon, search box and result list to views found by id
 * inside a root, after the superclass binds its own views, and detaches them in unbind. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class LocationSearchActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
  private LocationSearchActivity target;

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is of another type.
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationSearchActivity target = this.target;
    // A repeated unbind throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.et_search = null;
    target.mList = null;

    super.unbind();
  }
}
