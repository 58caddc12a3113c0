/*
 * ButterKnife binding for the license upload screen. It looks up the name field, the two buttons
 * and the preview image by id under a source view and stores them in the activity's fields, then
 * clears those fields again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class BusinessLicenseAuthActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BusinessLicenseAuthActivity target;

  @UiThread
  public BusinessLicenseAuthActivity_ViewBinding(BusinessLicenseAuthActivity target) {
    // The one-argument form uses the window's decor view as the root, so the lookups search the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessLicenseAuthActivity_ViewBinding(BusinessLicenseAuthActivity target, View source) {
    // The base binding handles the inherited toolbar views before this class binds its own views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.et_enterprise_name = Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'et_enterprise_name'", EditText.class);
    target.bt_photo = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'bt_photo'", Button.class);
    target.bt_apply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'bt_apply'", Button.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessLicenseAuthActivity target = this.target;
    // A null target means unbind has already run, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_enterprise_name = null;
    target.bt_photo = null;
    target.bt_apply = null;
    target.iv_pic = null;

    // The base class's views are released after this class's own fields.
    super.unbind();
  }
}
