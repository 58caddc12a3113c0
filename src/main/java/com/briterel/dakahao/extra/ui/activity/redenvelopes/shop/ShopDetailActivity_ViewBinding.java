/*
 * Binds the views of a ShopDetailActivity layout to that activity's fields and later clears them,
 * on top of the toolbar binding from ToolbarBaseActivity_ViewBinding. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor searches any given root. Each
 * id is looked up with Butter Knife's Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong class, so the layout must contain every id listed. unbind is allowed
 * once: it clears the stored target, nulls every field it set, and then lets the superclass
 * release the toolbar views.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ShopDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private ShopDetailActivity target;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // The decor view is the root of the whole window, so ids from the content layout and from the
    // toolbar can both be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    // The superclass binds its toolbar fields first, so those are already set before the fields
    // below are filled in.
    super(target, source);

    this.target = target;

    // The field name differs from the id, so renaming the id title_right_iv in the layout breaks
    // this lookup; the quoted field text appears only in the exception message.
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mShareIv'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    target.iv_store_cover = Utils.findRequiredViewAsType(source, R.id.iv_store_cover, "field 'iv_store_cover'", ImageView.class);
    target.tv_store_phone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tv_store_phone'", TextView.class);
    target.tv_store_wx = Utils.findRequiredViewAsType(source, R.id.tv_store_wx, "field 'tv_store_wx'", TextView.class);
    target.tv_store_qq = Utils.findRequiredViewAsType(source, R.id.tv_store_qq, "field 'tv_store_qq'", TextView.class);
    target.tv_store_minute_addr = Utils.findRequiredViewAsType(source, R.id.tv_store_minute_addr, "field 'tv_store_minute_addr'", TextView.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    target.ll_connect_view = Utils.findRequiredViewAsType(source, R.id.ll_connect_view, "field 'll_connect_view'", LinearLayout.class);
    target.tv_store_url_title = Utils.findRequiredViewAsType(source, R.id.tv_store_url_title, "field 'tv_store_url_title'", TextView.class);
    target.iv_store_url1_img = Utils.findRequiredViewAsType(source, R.id.iv_store_url1_img, "field 'iv_store_url1_img'", ImageView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.iv_store_url_img = Utils.findRequiredViewAsType(source, R.id.iv_store_url_img, "field 'iv_store_url_img'", ImageView.class);
    target.ll_shop_product = Utils.findRequiredViewAsType(source, R.id.ll_shop_product, "field 'll_shop_product'", LinearLayout.class);
    target.tv_store_url1_title = Utils.findRequiredViewAsType(source, R.id.tv_store_url1_title, "field 'tv_store_url1_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, so the owning activity must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so even if a later step fails, a repeat
    // call still reports the binding as cleared.
    this.target = null;

    target.mShareIv = null;
    target.sv = null;
    target.ll = null;
    target.ll_product = null;
    target.ll_tel = null;
    target.iv_store_cover = null;
    target.tv_store_phone = null;
    target.tv_store_wx = null;
    target.tv_store_qq = null;
    target.tv_store_minute_addr = null;
    target.mv = null;
    target.ll_connect_view = null;
    target.tv_store_url_title = null;
    target.iv_store_url1_img = null;
    target.tv_product_price = null;
    target.ll_shop = null;
    target.iv_store_url_img = null;
    target.ll_shop_product = null;
    target.tv_store_url1_title = null;

    // The superclass is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
