/*
 * Binds the activity's container, its three tab RadioButtons and the RadioGroup by id from the
 * given root, after the base class binds the toolbar views. Each lookup is required, so a missing
 * view or a view of the wrong type fails with an error that names the field. unbind clears all
 * five fields before handing over to the base class.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class SpreedCardDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SpreedCardDetailActivity target;

  @UiThread
  public SpreedCardDetailActivity_ViewBinding(SpreedCardDetailActivity target) {
    // The decor view is used as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreedCardDetailActivity_ViewBinding(SpreedCardDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFramLayout = Utils.findRequiredViewAsType(source, R.id.main_replace_layout, "field 'mFramLayout'", FrameLayout.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    target.rb_first = Utils.findRequiredViewAsType(source, R.id.rb_first, "field 'rb_first'", RadioButton.class);
    target.rb_10 = Utils.findRequiredViewAsType(source, R.id.rb_10, "field 'rb_10'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SpreedCardDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramLayout = null;
    target.rb_all = null;
    target.rb_first = null;
    target.rb_10 = null;
    target.mRg = null;

    super.unbind();
  }
}
