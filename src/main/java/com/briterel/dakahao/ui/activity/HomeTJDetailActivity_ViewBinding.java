/*
 * Looks up the two views behind HomeTJDetailActivity's @BindView fields by resource id, assigns
 * them to those fields, and sets them back to null in unbind.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.view.CustomerViewPage;

public class HomeTJDetailActivity_ViewBinding implements Unbinder {
  private HomeTJDetailActivity target;

  @UiThread
  public HomeTJDetailActivity_ViewBinding(HomeTJDetailActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTJDetailActivity_ViewBinding(HomeTJDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not a
    // CustomerViewPage, so binding fails straight away rather than leaving the field null.
    target.vp_tj = Utils.findRequiredViewAsType(source, R.id.vp_tj, "field 'vp_tj'", CustomerViewPage.class);
    target.rl_vp = Utils.findRequiredViewAsType(source, R.id.rl_vp, "field 'rl_vp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTJDetailActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_tj = null;
    target.rl_vp = null;
  }
}
