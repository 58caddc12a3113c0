/*
 * Looks up the money-setting screen's views by id under a root view and stores them in the
 * activity's fields, on top of the toolbar views that the parent binding handles; unbind later
 * clears the same fields. The one-argument constructor uses the window's decor view as the root,
 * so it must run after the activity's content view is set.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class SetMoneyActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SetMoneyActivity target;

  @UiThread
  public SetMoneyActivity_ViewBinding(SetMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMoneyActivity_ViewBinding(SetMoneyActivity target, View source) {
    // The parent binding runs first, so the inherited toolbar views are bound before this class's
    // own fields.
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type,
    // Butter Knife throws, and the quoted text names the field in the message.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_fixed = Utils.findRequiredViewAsType(source, R.id.rb_fixed, "field 'rb_fixed'", RadioButton.class);
    target.rb_random = Utils.findRequiredViewAsType(source, R.id.rb_random, "field 'rb_random'", RadioButton.class);
    target.tv_money_title = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tv_money_title'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    target.tv_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tv_service_charge'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    target.tv_modify_address = Utils.findRequiredViewAsType(source, R.id.tv_modify_address, "field 'tv_modify_address'", TextView.class);
    target.tv_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney, "field 'tv_totalmoney'", TextView.class);
    target.tv_remainder = Utils.findRequiredViewAsType(source, R.id.tv_remainder, "field 'tv_remainder'", TextView.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.tv_notice_money = Utils.findRequiredViewAsType(source, R.id.tv_notice_money, "field 'tv_notice_money'", TextView.class);
  }

  @Override
  public void unbind() {
    SetMoneyActivity target = this.target;
    // Unbinding works once only; a second call finds target already null and throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb_fixed = null;
    target.rb_random = null;
    target.tv_money_title = null;
    target.et_money = null;
    target.et_count = null;
    target.tv_repeat = null;
    target.tv_service_charge = null;
    target.tv_distance = null;
    target.tv_detail_address = null;
    target.tv_modify_address = null;
    target.tv_totalmoney = null;
    target.tv_remainder = null;
    target.bt_send = null;
    target.tv_notice_money = null;

    // The parent clears its toolbar fields last, after this class has released its own, which
    // reverses the constructor order.
    super.unbind();
  }
}
