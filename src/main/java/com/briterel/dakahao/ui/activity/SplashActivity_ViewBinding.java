/*
 * Fills the three view fields of SplashActivity from the given source view, and unbind sets them
 * back to null. A binding can be cleared only once.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

/**
 * Binds the splash screen's root, ad image and countdown label. SplashActivity extends
 * BaseActivity, so there is no toolbar binding to build on.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class makes this throw, naming the field in the
    // message.
    target.mSpRl = Utils.findRequiredViewAsType(source, R.id.splashrl, "field 'mSpRl'", RelativeLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The null target marks bindings already cleared, so a repeated unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpRl = null;
    target.iv_ad = null;
    target.tv_time = null;
  }
}
