/*
 * Connects MyProblemActivity's ButterKnife fields to views from the layout, running the base
 * toolbar binding first. The single-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails loudly when an id is absent or has the wrong view type. unbind
 * clears the fields and then the base bindings.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyProblemActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyProblemActivity target;

  @UiThread
  public MyProblemActivity_ViewBinding(MyProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProblemActivity_ViewBinding(MyProblemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.myproblem_tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.myprobelm_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyProblemActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;

    // The subclass fields are cleared before the base class clears its own.
    super.unbind();
  }
}
