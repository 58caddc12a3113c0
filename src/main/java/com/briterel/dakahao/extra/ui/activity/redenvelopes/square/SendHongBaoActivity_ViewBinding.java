/*
 * Binds the views of SendHongBaoActivity's form to its fields, after the toolbar base binding has
 * bound its own. The one-argument constructor looks views up under the activity's decor view. The
 * two-argument constructor can take any root view. Each lookup is required, so a missing id or a
 * view of the wrong type fails at bind time rather than leaving a null field. unbind() reverses
 * this in the opposite order: it nulls the target's fields first and the base bindings last.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;
import com.briterel.dakahao.extra.ui.view.MyGridView;

public class SendHongBaoActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SendHongBaoActivity target;

  @UiThread
  public SendHongBaoActivity_ViewBinding(SendHongBaoActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendHongBaoActivity_ViewBinding(SendHongBaoActivity target, View source) {
    // The base binding runs first, so toolbar fields are bound before this form's fields.
    super(target, source);

    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", MyGridView.class);
    target.bt_addquan = Utils.findRequiredViewAsType(source, R.id.bt_addquan, "field 'bt_addquan'", Button.class);
    target.tv_shop_url = Utils.findRequiredViewAsType(source, R.id.tv_shop_url, "field 'tv_shop_url'", TextView.class);
    target.tv_product_url = Utils.findRequiredViewAsType(source, R.id.tv_product_url, "field 'tv_product_url'", TextView.class);
    target.iv_shop_url = Utils.findRequiredViewAsType(source, R.id.iv_shop_url, "field 'iv_shop_url'", ImageView.class);
    target.iv_product_url = Utils.findRequiredViewAsType(source, R.id.iv_product_url, "field 'iv_product_url'", ImageView.class);
    target.bt_preview = Utils.findRequiredViewAsType(source, R.id.bt_preview, "field 'bt_preview'", Button.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.iv_delete_quan = Utils.findRequiredViewAsType(source, R.id.iv_delete_quan, "field 'iv_delete_quan'", ImageView.class);
    target.tv_quan_tips = Utils.findRequiredViewAsType(source, R.id.tv_quan_tips, "field 'tv_quan_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    SendHongBaoActivity target = this.target;
    // A second unbind call fails here, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.bt_addquan = null;
    target.tv_shop_url = null;
    target.tv_product_url = null;
    target.iv_shop_url = null;
    target.iv_product_url = null;
    target.bt_preview = null;
    target.et_title = null;
    target.et_describe = null;
    target.iv_delete_quan = null;
    target.tv_quan_tips = null;

    // The subclass fields are cleared before the base binding releases its own views.
    super.unbind();
  }
}
