/*
 * Binds the toolbar views of a ToolbarBaseActivity into its fields by ID and wires the back icon's
 * click to back(). The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given root. unbind reverses every step and may run only once per
 * instance.
 */
package com.briterel.dakahao.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class ToolbarBaseActivity_ViewBinding implements Unbinder {
  private ToolbarBaseActivity target;

  private View titleBackView;

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseActivity_ViewBinding(final ToolbarBaseActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of the wrong type throws at bind time, and
    // the quoted field name goes into the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleNameTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBackIv' and method 'back'");
    target.mTitleBackIv = Utils.castView(view, R.id.title_back, "field 'mTitleBackIv'", ImageView.class);
    // Kept so that unbind can still remove the click listener after the target's field has been
    // nulled.
    titleBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mTitleRightIv'", ImageView.class);
    target.mTitleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarBaseActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleNameTv = null;
    target.mTitleBackIv = null;
    target.mTitleRightIv = null;
    target.mTitleRightTv = null;

    // Removes the listener so the view no longer holds a reference to the activity through it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
