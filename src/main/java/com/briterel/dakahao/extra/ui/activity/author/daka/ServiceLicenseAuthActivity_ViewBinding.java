/*
 * Connects the photo and apply buttons and the preview image of ServiceLicenseAuthActivity to
 * their views on top of the toolbar base binding, and nulls them on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ServiceLicenseAuthActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ServiceLicenseAuthActivity target;

  @UiThread
  public ServiceLicenseAuthActivity_ViewBinding(ServiceLicenseAuthActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceLicenseAuthActivity_ViewBinding(ServiceLicenseAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bt_photo = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'bt_photo'", Button.class);
    target.bt_apply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'bt_apply'", Button.class);
    // iv_pic must be an ImageView; a missing or wrongly typed view fails with an exception naming
    // the field.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceLicenseAuthActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_photo = null;
    target.bt_apply = null;
    target.iv_pic = null;

    super.unbind();
  }
}
