/*
 * Butter Knife binding for H5DetailActivity. After the base toolbar bindings, it assigns the
 * WebView and the progress bar from the given root to mWeb and mProgressBar. unbind nulls both
 * fields, then calls the base unbind.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class H5DetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private H5DetailActivity target;

  @UiThread
  public H5DetailActivity_ViewBinding(H5DetailActivity target) {
    // The window's decor view is used as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5DetailActivity_ViewBinding(H5DetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWeb'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_prograss, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    H5DetailActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
