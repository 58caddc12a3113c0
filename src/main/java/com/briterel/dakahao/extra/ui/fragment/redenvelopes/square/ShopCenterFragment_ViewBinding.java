/*
 * Butter Knife view binding for ShopCenterFragment: the constructor copies eight header and shop
 * row views from the inflated layout into the fragment's fields, and unbind sets them back to
 * null. The fragment's fields are usable only between these two calls.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.square;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.views.CircleImageView;

public class ShopCenterFragment_ViewBinding implements Unbinder {
  private ShopCenterFragment target;

  @UiThread
  public ShopCenterFragment_ViewBinding(ShopCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the view has a
    // different type, naming the quoted field in the message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.ll_my_shop = Utils.findRequiredViewAsType(source, R.id.ll_my_shop, "field 'll_my_shop'", LinearLayout.class);
    target.ll_my_hongbao = Utils.findRequiredViewAsType(source, R.id.ll_my_hongbao, "field 'll_my_hongbao'", LinearLayout.class);
    target.ll_my_customer = Utils.findRequiredViewAsType(source, R.id.ll_my_customer, "field 'll_my_customer'", LinearLayout.class);
    target.ll_my_quan = Utils.findRequiredViewAsType(source, R.id.ll_my_quan, "field 'll_my_quan'", LinearLayout.class);
    target.ll_my_drafts = Utils.findRequiredViewAsType(source, R.id.ll_my_drafts, "field 'll_my_drafts'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCenterFragment target = this.target;
    // unbind works once per binding; a repeated call throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding keeps no reference to the fragment afterwards.
    this.target = null;

    // Each field is nulled so the fragment stops holding its views once the layout is gone.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_location = null;
    target.ll_my_shop = null;
    target.ll_my_hongbao = null;
    target.ll_my_customer = null;
    target.ll_my_quan = null;
    target.ll_my_drafts = null;
  }
}
