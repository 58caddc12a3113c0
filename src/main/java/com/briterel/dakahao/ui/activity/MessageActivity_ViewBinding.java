/*
 * Fills the four view fields of MessageActivity from the given source view, after the base class
 * has bound the toolbar's views. unbind clears these four fields and then lets the base class
 * clear its own, so the order mirrors the constructor.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

/**
 * Binds the two message rows and their counts of MessageActivity on top of the toolbar bindings
 * from the base class.
 */
public class MessageActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    // The base bindings are made first, so a missing toolbar view fails before these lookups.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that message.
    target.mDtRl = Utils.findRequiredViewAsType(source, R.id.message_dt_rl, "field 'mDtRl'", RelativeLayout.class);
    target.mDtCountTv = Utils.findRequiredViewAsType(source, R.id.message_dt_count, "field 'mDtCountTv'", TextView.class);
    target.mSystemRl = Utils.findRequiredViewAsType(source, R.id.message_system_rl, "field 'mSystemRl'", RelativeLayout.class);
    target.mSystemCountTv = Utils.findRequiredViewAsType(source, R.id.message_system_count, "field 'mSystemCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDtRl = null;
    target.mDtCountTv = null;
    target.mSystemRl = null;
    target.mSystemCountTv = null;

    super.unbind();
  }
}
