/*
 * Binds the web activity's container LinearLayout on top of the toolbar base bindings. By default
 * it looks the view up in the decor view, and unbind clears the field.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class OtherWebviewActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private OtherWebviewActivity target;

  @UiThread
  public OtherWebviewActivity_ViewBinding(OtherWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherWebviewActivity_ViewBinding(OtherWebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails fast if R.id.container is missing from the layout or is not a LinearLayout.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherWebviewActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;

    super.unbind();
  }
}
