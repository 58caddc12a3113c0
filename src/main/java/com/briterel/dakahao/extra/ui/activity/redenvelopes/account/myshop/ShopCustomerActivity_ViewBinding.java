/*
 * Finds the TabLayout and ViewPager of ShopCustomerActivity by their ids, after the parent binding
 * has bound the toolbar views, and releases them on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ShopCustomerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ShopCustomerActivity target;

  @UiThread
  public ShopCustomerActivity_ViewBinding(ShopCustomerActivity target) {
    // Uses the window's decor view as the root for the lookups when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCustomerActivity_ViewBinding(ShopCustomerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShopCustomerActivity target = this.target;
    // Calling unbind twice throws; this class's fields are nulled before the parent clears its own
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;

    super.unbind();
  }
}
