/*
 * Binds the five @BindView fields of KfxDetailActivity to views found by id under the source view,
 * which is the window's decor view when only the activity is given. findRequiredViewAsType fails
 * if a view is missing or has the wrong type, so the layout must contain all five. unbind clears
 * the same fields and may be called only once.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class KfxDetailActivity_ViewBinding implements Unbinder {
  private KfxDetailActivity target;

  @UiThread
  public KfxDetailActivity_ViewBinding(KfxDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KfxDetailActivity_ViewBinding(KfxDetailActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.kfx_vp, "field 'mVp'", ViewPager.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.kfx_ll, "field 'mRl'", RelativeLayout.class);
    target.mPubRl = Utils.findRequiredViewAsType(source, R.id.kfx_detail_bottom_rl, "field 'mPubRl'", RelativeLayout.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.kfx_pub_btn, "field 'mPubBtn'", Button.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.kfx_pub_ed, "field 'mPubEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KfxDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.mVp = null;
    target.mRl = null;
    target.mPubRl = null;
    target.mPubBtn = null;
    target.mPubEd = null;
  }
}
