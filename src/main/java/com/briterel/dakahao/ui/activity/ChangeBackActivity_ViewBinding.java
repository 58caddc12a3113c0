/*
 * Binds ChangeBackActivity's pick and camera RelativeLayout fields to views found under a root
 * view, after the toolbar base binding has run, and clears them again on unbind.
 * Utils.findRequiredViewAsType requires each id to be present with a view of the stated type.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ChangeBackActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ChangeBackActivity target;

  @UiThread
  public ChangeBackActivity_ViewBinding(ChangeBackActivity target) {
    // With one argument, the window's decor view is the root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBackActivity_ViewBinding(ChangeBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPickRl = Utils.findRequiredViewAsType(source, R.id.changeback_pick_rl, "field 'mPickRl'", RelativeLayout.class);
    target.mCameraRl = Utils.findRequiredViewAsType(source, R.id.changeback_camera_rl, "field 'mCameraRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeBackActivity target = this.target;
    // A binding can be released only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickRl = null;
    target.mCameraRl = null;

    // This class's fields are cleared first, then the base binding clears its own.
    super.unbind();
  }
}
