/*
 * Butter Knife binding that fills the form fields of EditCardActivity from the inflated layout and
 * clears them again. The constructor lets the toolbar binding run first and then looks up each
 * form view by id. unbind nulls the form fields before the base class clears its own. Construction
 * must come before unbind, and unbind may run only once.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

/**
 * Binds the card edit form of EditCardActivity on top of the toolbar bindings from the base
 * class. Every view is required.
 */
public class EditCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private EditCardActivity target;

  @UiThread
  public EditCardActivity_ViewBinding(EditCardActivity target, View source) {
    // The base binding runs first, so the toolbar views are in place before the form is bound.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type, so a layout mismatch fails as soon as the
    // screen opens.
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iv_card_cover_selected = Utils.findRequiredViewAsType(source, R.id.iv_card_cover_selected, "field 'iv_card_cover_selected'", ImageView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_weixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'et_weixin'", EditText.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_company_addr = Utils.findRequiredViewAsType(source, R.id.et_company_addr, "field 'et_company_addr'", EditText.class);
    // Both spinners are cast to AppCompatSpinner, so the layout must use that class or a subclass.
    target.spinner_kind = Utils.findRequiredViewAsType(source, R.id.spinner_kind, "field 'spinner_kind'", AppCompatSpinner.class);
    target.spinner_kind_item = Utils.findRequiredViewAsType(source, R.id.spinner_kind_item, "field 'spinner_kind_item'", AppCompatSpinner.class);
    target.et_individuality_brief = Utils.findRequiredViewAsType(source, R.id.et_individuality_brief, "field 'et_individuality_brief'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);
    target.et_product_brief = Utils.findRequiredViewAsType(source, R.id.et_product_brief, "field 'et_product_brief'", EditText.class);
    target.iv_weixin_code = Utils.findRequiredViewAsType(source, R.id.iv_weixin_code, "field 'iv_weixin_code'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditCardActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once it is unbound.
    target.tv_save = null;
    target.recyclerView = null;
    target.iv_card_cover_selected = null;
    target.iv_portrait = null;
    target.et_name = null;
    target.et_position = null;
    target.et_phone = null;
    target.et_weixin = null;
    target.et_company_name = null;
    target.et_company_addr = null;
    target.spinner_kind = null;
    target.spinner_kind_item = null;
    target.et_individuality_brief = null;
    target.et_title = null;
    target.et_slogan = null;
    target.et_product_brief = null;
    target.iv_weixin_code = null;
    target.iv_img = null;

    // The base class clears the toolbar bindings last, the reverse of construction.
    super.unbind();
  }
}
