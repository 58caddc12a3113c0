/*
 * Binds the activity's layout views into its fields. The constructor looks up each view by id
 * under a root view and assigns it, and unbind later sets those same fields back to null. The
 * parent binding is built before this class's fields are assigned, and it is released after they
 * are cleared, so teardown mirrors construction. A binding can be unbound only once.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

import org.angmarch.views.NiceSpinner;

public class PubCardFirstStepActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private PubCardFirstStepActivity target;

  @UiThread
  public PubCardFirstStepActivity_ViewBinding(PubCardFirstStepActivity target) {
    // With no root given, the search runs from the window's decor view, so the activity's layout
    // must already be set before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubCardFirstStepActivity_ViewBinding(PubCardFirstStepActivity target, View source) {
    // The parent binding is set up first, so its own fields are in place before this class assigns
    // the rest.
    super(target, source);

    // Kept so unbind can reach the activity; it is set to null on unbind, which marks the binding
    // as cleared.
    this.target = target;

    // Each lookup is required. If a view with this id is absent from the layout or has another
    // type, the call fails instead of leaving the field null, and the quoted text names the field
    // in that failure.
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iv_card_cover_selected = Utils.findRequiredViewAsType(source, R.id.iv_card_cover_selected, "field 'iv_card_cover_selected'", ImageView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.iv_weixin_code = Utils.findRequiredViewAsType(source, R.id.iv_weixin_code, "field 'iv_weixin_code'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.spinner_kind = Utils.findRequiredViewAsType(source, R.id.spinner_kind, "field 'spinner_kind'", NiceSpinner.class);
    target.spinner_kind_item = Utils.findRequiredViewAsType(source, R.id.spinner_kind_item, "field 'spinner_kind_item'", NiceSpinner.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_weixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'et_weixin'", EditText.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_company_addr = Utils.findRequiredViewAsType(source, R.id.et_company_addr, "field 'et_company_addr'", EditText.class);
    target.et_individuality_brief = Utils.findRequiredViewAsType(source, R.id.et_individuality_brief, "field 'et_individuality_brief'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);
    target.et_product_brief = Utils.findRequiredViewAsType(source, R.id.et_product_brief, "field 'et_product_brief'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    PubCardFirstStepActivity target = this.target;
    // A second unbind fails here because the first call already cleared target, so the fields are
    // never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through the activity once unbinding is done.
    target.sv_container = null;
    target.recyclerView = null;
    target.iv_card_cover_selected = null;
    target.iv_portrait = null;
    target.iv_weixin_code = null;
    target.iv_img = null;
    target.spinner_kind = null;
    target.spinner_kind_item = null;
    target.et_name = null;
    target.et_position = null;
    target.et_phone = null;
    target.et_weixin = null;
    target.et_company_name = null;
    target.et_company_addr = null;
    target.et_individuality_brief = null;
    target.et_title = null;
    target.et_slogan = null;
    target.et_product_brief = null;
    target.tv_next = null;
    target.tv_save = null;

    // The parent's fields are released only after this class's own fields, reversing the order in
    // which the constructor set them up.
    super.unbind();
  }
}
