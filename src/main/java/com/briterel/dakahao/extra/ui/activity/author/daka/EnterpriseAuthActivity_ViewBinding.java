/*
 * Wires the two license buttons of EnterpriseAuthActivity to their views after the toolbar base
 * binding runs, and clears them again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class EnterpriseAuthActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private EnterpriseAuthActivity target;

  @UiThread
  public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a Button.
    target.bt_license_business = Utils.findRequiredViewAsType(source, R.id.bt_license_business, "field 'bt_license_business'", Button.class);
    target.bt_license_service = Utils.findRequiredViewAsType(source, R.id.bt_license_service, "field 'bt_license_service'", Button.class);
  }

  @Override
  public void unbind() {
    EnterpriseAuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_license_business = null;
    target.bt_license_service = null;

    super.unbind();
  }
}
