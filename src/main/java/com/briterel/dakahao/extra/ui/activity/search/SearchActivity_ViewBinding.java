/*
 * Binds the search screen's seven views by id into SearchActivity's fields and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Each lookup throws, naming the field, if its view is missing or has
 * another type.
 */
package com.briterel.dakahao.extra.ui.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.view.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call throws instead of clearing the fields twice.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.home_search_back, "field 'mBackIv'", ImageView.class);
    target.mEd = Utils.findRequiredViewAsType(source, R.id.home_search_ed, "field 'mEd'", ClearEditText.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.home_search_tv, "field 'mSearchTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.home_search_list, "field 'mList'", IRecyclerView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'mVp'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mTab'", TabLayout.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mEd = null;
    target.mSearchTv = null;
    target.mList = null;
    target.mVp = null;
    target.mTab = null;
    target.ll_container = null;
  }
}
