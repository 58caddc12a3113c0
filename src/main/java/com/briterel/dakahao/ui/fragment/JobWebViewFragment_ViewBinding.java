/*
 * Fills the web view field of JobWebViewFragment from the fragment's view, and unbind sets it back
 * to null.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

/**
 * Binds the job page's web view, looked up in the fragment's own view.
 */
public class JobWebViewFragment_ViewBinding implements Unbinder {
  private JobWebViewFragment target;

  @UiThread
  public JobWebViewFragment_ViewBinding(JobWebViewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no WebView with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobWebViewFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
