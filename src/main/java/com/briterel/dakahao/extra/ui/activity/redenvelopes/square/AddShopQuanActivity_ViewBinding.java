/*
 * Binds the eight form views of AddShopQuanActivity to its fields and clears them again, after the
 * toolbar binding of the base class. Each lookup fails at once if the layout lacks the id or has a
 * view of another class there, and unbind may run only once.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class AddShopQuanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AddShopQuanActivity target;

  @UiThread
  public AddShopQuanActivity_ViewBinding(AddShopQuanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShopQuanActivity_ViewBinding(AddShopQuanActivity target, View source) {
    // The base binding runs first, so the toolbar is bound before the form fields.
    super(target, source);

    this.target = target;

    // These field names match the ids exactly; the quoted text is used only in the exception
    // message when a lookup fails.
    target.et_quan_money = Utils.findRequiredViewAsType(source, R.id.et_quan_money, "field 'et_quan_money'", EditText.class);
    target.et_quan_remark = Utils.findRequiredViewAsType(source, R.id.et_quan_remark, "field 'et_quan_remark'", EditText.class);
    target.rge = Utils.findRequiredViewAsType(source, R.id.rge, "field 'rge'", RadioGroup.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_7 = Utils.findRequiredViewAsType(source, R.id.rb_7, "field 'rb_7'", RadioButton.class);
    target.rb_30 = Utils.findRequiredViewAsType(source, R.id.rb_30, "field 'rb_30'", RadioButton.class);
    target.et_quan_barcode = Utils.findRequiredViewAsType(source, R.id.et_quan_barcode, "field 'et_quan_barcode'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
  }

  @Override
  public void unbind() {
    AddShopQuanActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_quan_money = null;
    target.et_quan_remark = null;
    target.rge = null;
    target.rb_3 = null;
    target.rb_7 = null;
    target.rb_30 = null;
    target.et_quan_barcode = null;
    target.bt_submit = null;

    // The base binding is released after this class's fields, the reverse of the binding order.
    super.unbind();
  }
}
