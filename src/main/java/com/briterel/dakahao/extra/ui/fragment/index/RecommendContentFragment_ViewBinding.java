/*
 * Connects a RecommendContentFragment to its view: construction looks up the LinearLayout
 * ll_container in the source view and stores it on the fragment, and unbind sets that field back
 * to null, so the field is filled only between the two calls.
 */
package com.briterel.dakahao.extra.ui.fragment.index;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

/**
 * Binds the container that the recommended items are added to.
 */
public class RecommendContentFragment_ViewBinding implements Unbinder {
  private RecommendContentFragment target;

  @UiThread
  public RecommendContentFragment_ViewBinding(RecommendContentFragment target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendContentFragment target = this.target;
    // Clearing target below makes a second unbind throw here instead of touching the fragment
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
  }
}
