/*
 * Binds the many views of a HongBaoDetailActivity layout to its fields and clears them again,
 * extending the toolbar binding of ToolbarBaseActivity_ViewBinding. Construction binds the base
 * toolbar views first and then this class's fields, and it throws as soon as one id is missing
 * from the layout or resolves to a view of another class. unbind reverses that: it detaches the
 * target, nulls every field, and then calls the base class. The stored target serves as the only
 * guard against a second unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;
import com.briterel.dakahao.views.CircleImageView;

public class HongBaoDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value means the fields below have already been released.
   */
  private HongBaoDetailActivity target;

  @UiThread
  public HongBaoDetailActivity_ViewBinding(HongBaoDetailActivity target) {
    // The whole window is searched, so ids anywhere under the decor view are found, not only those
    // inside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongBaoDetailActivity_ViewBinding(HongBaoDetailActivity target, View source) {
    // The toolbar binding must succeed before any of these lookups run, so a missing toolbar id
    // fails first.
    super(target, source);

    this.target = target;

    // view and view_split use findRequiredView with no class argument, so any View subclass with
    // that id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The field is named mShareIv but the id is title_right_iv, so the layout must keep that id
    // for this binding to work.
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mShareIv'", ImageView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
    // The CircleImageView lookups require that exact class at these ids; a plain ImageView there
    // fails the type check.
    target.iv_store_logo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'iv_store_logo'", CircleImageView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.shop_describe = Utils.findRequiredViewAsType(source, R.id.shop_describe, "field 'shop_describe'", TextView.class);
    target.rl_accept = Utils.findRequiredViewAsType(source, R.id.rl_accept, "field 'rl_accept'", RelativeLayout.class);
    // Here sv must be a NestedScrollView; a plain ScrollView at this id fails the type check and
    // throws.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    target.tv_store_phone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tv_store_phone'", TextView.class);
    target.tv_store_wx = Utils.findRequiredViewAsType(source, R.id.tv_store_wx, "field 'tv_store_wx'", TextView.class);
    target.tv_store_qq = Utils.findRequiredViewAsType(source, R.id.tv_store_qq, "field 'tv_store_qq'", TextView.class);
    target.tv_store_minute_addr = Utils.findRequiredViewAsType(source, R.id.tv_store_minute_addr, "field 'tv_store_minute_addr'", TextView.class);
    // The MapView reference is only stored here; this binding makes no map lifecycle calls.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
    target.tv_store_url_title = Utils.findRequiredViewAsType(source, R.id.tv_store_url_title, "field 'tv_store_url_title'", TextView.class);
    target.iv_store_url_img = Utils.findRequiredViewAsType(source, R.id.iv_store_url_img, "field 'iv_store_url_img'", ImageView.class);
    target.ll_shop_product = Utils.findRequiredViewAsType(source, R.id.ll_shop_product, "field 'll_shop_product'", LinearLayout.class);
    target.tv_store_url1_title = Utils.findRequiredViewAsType(source, R.id.tv_store_url1_title, "field 'tv_store_url1_title'", TextView.class);
    target.iv_store_url1_img = Utils.findRequiredViewAsType(source, R.id.iv_store_url1_img, "field 'iv_store_url1_img'", ImageView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    // The RecyclerView is only looked up here; its adapter and layout manager are not set by this
    // class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.tv_discounts_money = Utils.findRequiredViewAsType(source, R.id.tv_discounts_money, "field 'tv_discounts_money'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.iv_hongbao_image = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_image, "field 'iv_hongbao_image'", CircleImageView.class);
    target.tv_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name, "field 'tv_hongbao_name'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money_fixation = Utils.findRequiredViewAsType(source, R.id.tv_money_fixation, "field 'tv_money_fixation'", TextView.class);
    // iv_hongbao_icon, like iv_store_logo and iv_hongbao_image, must be a CircleImageView in the
    // layout.
    target.iv_hongbao_icon = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_icon, "field 'iv_hongbao_icon'", CircleImageView.class);
    target.ll_hongbao_money = Utils.findRequiredViewAsType(source, R.id.ll_hongbao_money, "field 'll_hongbao_money'", LinearLayout.class);
    target.ll_product_view = Utils.findRequiredViewAsType(source, R.id.ll_product_view, "field 'll_product_view'", LinearLayout.class);
    target.ll_connect_view = Utils.findRequiredViewAsType(source, R.id.ll_connect_view, "field 'll_connect_view'", LinearLayout.class);
    target.ll_pic_view = Utils.findRequiredViewAsType(source, R.id.ll_pic_view, "field 'll_pic_view'", LinearLayout.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.ll_discounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'll_discounts'", LinearLayout.class);
    target.tv_goshop = Utils.findRequiredViewAsType(source, R.id.tv_goshop, "field 'tv_goshop'", TextView.class);
    target.tv_goproduct = Utils.findRequiredViewAsType(source, R.id.tv_goproduct, "field 'tv_goproduct'", TextView.class);
    // Since this lookup has no type check, the field's own declared type decides what the activity
    // can call on it.
    target.view_split = Utils.findRequiredView(source, R.id.view_split, "field 'view_split'");
    target.ll_goaction = Utils.findRequiredViewAsType(source, R.id.ll_goaction, "field 'll_goaction'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video_cover_url = Utils.findRequiredViewAsType(source, R.id.iv_video_cover_url, "field 'iv_video_cover_url'", ImageView.class);
    target.iv_video_player = Utils.findRequiredViewAsType(source, R.id.iv_video_player, "field 'iv_video_player'", ImageView.class);
    target.ll_video_player = Utils.findRequiredViewAsType(source, R.id.ll_video_player, "field 'll_video_player'", LinearLayout.class);
    // bt_video_player is the only Button bound here, so a layout that uses another widget class at
    // this id fails the cast check.
    target.bt_video_player = Utils.findRequiredViewAsType(source, R.id.bt_video_player, "field 'bt_video_player'", Button.class);
  }

  @Override
  public void unbind() {
    HongBaoDetailActivity target = this.target;
    // Calling unbind a second time ends here with an exception and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly completed unbind counts as done.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there also needs a matching
    // line in this list, or its view stays referenced.
    target.view = null;
    target.mShareIv = null;
    target.ll_error = null;
    target.tv_error_msg = null;
    target.iv_store_logo = null;
    target.tv_store_name = null;
    target.shop_describe = null;
    target.rl_accept = null;
    target.sv = null;
    target.ll = null;
    target.ll_tel = null;
    target.tv_store_phone = null;
    target.tv_store_wx = null;
    target.tv_store_qq = null;
    target.tv_store_minute_addr = null;
    // Only the field reference is dropped; no MapView method is called while unbinding.
    target.mv = null;
    target.tv_store_url_title = null;
    target.iv_store_url_img = null;
    target.ll_shop_product = null;
    target.tv_store_url1_title = null;
    target.iv_store_url1_img = null;
    target.tv_product_price = null;
    target.rv = null;
    target.iv_state = null;
    target.tv_discounts_money = null;
    target.tv_state = null;
    target.iv_hongbao_image = null;
    target.tv_hongbao_name = null;
    target.tv_describe = null;
    target.tv_expire_time = null;
    target.tv_title = null;
    target.tv_money_fixation = null;
    target.iv_hongbao_icon = null;
    target.ll_hongbao_money = null;
    target.ll_product_view = null;
    target.ll_connect_view = null;
    target.ll_pic_view = null;
    target.ll_shop = null;
    target.ll_discounts = null;
    target.tv_goshop = null;
    target.tv_goproduct = null;
    target.view_split = null;
    target.ll_goaction = null;
    target.rl_video = null;
    target.iv_video_cover_url = null;
    target.iv_video_player = null;
    target.ll_video_player = null;
    // This is the last field bound in the constructor and the last one cleared here.
    target.bt_video_player = null;

    // The base class releases its toolbar views last, after all of this class's fields are null.
    super.unbind();
  }
}
