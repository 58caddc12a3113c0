/*
 * Butter Knife binding for InviteCardActivity's code, description and share views. The constructor
 * lets the base class bind the toolbar first and then looks up each view by id. unbind nulls these
 * three fields before the base class clears its own.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

/**
 * Binds the code, description and share button of InviteCardActivity on top of the toolbar
 * bindings from the base class.
 */
public class InviteCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private InviteCardActivity target;

  @UiThread
  public InviteCardActivity_ViewBinding(InviteCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws when the activity binds.
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_card_code, "field 'mCodeTv'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.invite_card_describe, "field 'mDescribeTv'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.invite_card_share, "field 'mShareBtn'", Button.class);
  }

  @Override
  public void unbind() {
    InviteCardActivity target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeTv = null;
    target.mDescribeTv = null;
    target.mShareBtn = null;

    super.unbind();
  }
}
