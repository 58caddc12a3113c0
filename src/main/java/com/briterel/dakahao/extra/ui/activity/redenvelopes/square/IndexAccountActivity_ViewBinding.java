/*
 * Binds the two views the account activity needs, after the toolbar base class has done its own
 * bindings. The single-argument constructor searches the window's decor view. unbind nulls the
 * fields and then lets the superclass unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class IndexAccountActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private IndexAccountActivity target;

  @UiThread
  public IndexAccountActivity_ViewBinding(IndexAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAccountActivity_ViewBinding(IndexAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name goes into that error message.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndexAccountActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;

    super.unbind();
  }
}
