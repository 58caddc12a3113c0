/*
 * Binds the toolbar, search box, back icon and right-hand views of a ToolbarSearchBaseActivity by
 * ID, and wires the back icon's click to back(). The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given root. unbind nulls every bound
 * field and detaches the click listener, and a second call throws.
 */
package com.briterel.dakahao.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class ToolbarSearchBaseActivity_ViewBinding implements Unbinder {
  private ToolbarSearchBaseActivity target;

  private View titleBackView;

  @UiThread
  public ToolbarSearchBaseActivity_ViewBinding(ToolbarSearchBaseActivity target) {
    // Depends on the content view already being set, because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarSearchBaseActivity_ViewBinding(final ToolbarSearchBaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The search field is bound as an EditText; a view with this ID that is not an EditText makes
    // the lookup throw.
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mTitleNameTv'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBackIv' and method 'back'");
    target.mTitleBackIv = Utils.castView(view, R.id.title_back, "field 'mTitleBackIv'", ImageView.class);
    // Kept so that unbind can remove the click listener after the target's field is cleared.
    titleBackView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls back() once.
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
    ToolbarSearchBaseActivity target = this.target;
    // Guards against a second unbind: target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleNameTv = null;
    target.mTitleBackIv = null;
    target.mTitleRightIv = null;
    target.mTitleRightTv = null;

    // Detaching the listener breaks the view's reference to the activity held through the
    // anonymous class.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
