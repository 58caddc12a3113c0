/*
 * Connects fifteen fields of MyShopDetailActivity to views found by id inside a root, after the
 * superclass binds its own views, and sets the same fifteen back to null in unbind. The
 * one-argument constructor passes the activity window's decor view as that root. The fields are
 * assigned directly from this class, so the activity must declare them with non-private access in
 * this package.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyShopDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Held only between binding and unbind; a null value afterwards marks the bindings as cleared.
   */
  private MyShopDetailActivity target;

  @UiThread
  public MyShopDetailActivity_ViewBinding(MyShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopDetailActivity_ViewBinding(MyShopDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of a different type makes the lookup throw, so the layout must
    // contain all fifteen ids with these types.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    // These four are bound as EditText, so they are editable inputs despite their tv_ prefix;
    // tv_address and tv_detail_address are plain TextViews.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", EditText.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", EditText.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_shop_url = Utils.findRequiredViewAsType(source, R.id.tv_shop_url, "field 'tv_shop_url'", TextView.class);
    target.tv_product_url = Utils.findRequiredViewAsType(source, R.id.tv_product_url, "field 'tv_product_url'", TextView.class);
    target.iv_shop_url = Utils.findRequiredViewAsType(source, R.id.iv_shop_url, "field 'iv_shop_url'", ImageView.class);
    target.iv_product_url = Utils.findRequiredViewAsType(source, R.id.iv_product_url, "field 'iv_product_url'", ImageView.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
  }

  @Override
  public void unbind() {
    MyShopDetailActivity target = this.target;
    // Calling unbind twice throws, because target is set to null before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.mv = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_wechat = null;
    target.tv_qq = null;
    target.tv_address = null;
    target.tv_detail_address = null;
    target.iv_logo = null;
    target.iv_cover = null;
    target.tv_shop_url = null;
    target.tv_product_url = null;
    target.iv_shop_url = null;
    target.iv_product_url = null;
    target.bt_sure = null;

    // The superclass clears its own bindings last.
    super.unbind();
  }
}
