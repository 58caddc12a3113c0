/*
 * Fills the LinearLayout field of NewJobWebViewFragment from the fragment's view, and unbind sets
 * it back to null.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

/**
 * Binds the container that the job page's web view is added to.
 */
public class NewJobWebViewFragment_ViewBinding implements Unbinder {
  private NewJobWebViewFragment target;

  @UiThread
  public NewJobWebViewFragment_ViewBinding(NewJobWebViewFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a LinearLayout.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewJobWebViewFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
  }
}
