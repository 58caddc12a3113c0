/*
 * Finds the five views that MyShopLocationActivity uses by their ids and stores them in its
 * fields, and clears those fields again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyShopLocationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyShopLocationActivity target;

  @UiThread
  public MyShopLocationActivity_ViewBinding(MyShopLocationActivity target) {
    // With no view given, the window's decor view is searched, so the activity's content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopLocationActivity_ViewBinding(MyShopLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyShopLocationActivity target = this.target;
    // A second unbind throws. The stored target is dropped first, so this binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv = null;
    target.iv_location = null;
    target.lv = null;
    target.et_key = null;
    target.ll_search = null;

    super.unbind();
  }
}
