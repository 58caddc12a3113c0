/*
 * Butter Knife view binding for PersonalCenterFragment: the constructor copies the seven header
 * and row views from the inflated layout into the fragment's fields, and unbind clears them again.
 * The fragment's fields stay null until the constructor has run.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.square;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.views.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name appears in that error message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.ll_hongbao = Utils.findRequiredViewAsType(source, R.id.ll_hongbao, "field 'll_hongbao'", LinearLayout.class);
    target.ll_quan = Utils.findRequiredViewAsType(source, R.id.ll_quan, "field 'll_quan'", LinearLayout.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.ll_invite_detail = Utils.findRequiredViewAsType(source, R.id.ll_invite_detail, "field 'll_invite_detail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // A second unbind call is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    // Nulling each field lets the views be released while the fragment object itself lives on.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_location = null;
    target.ll_hongbao = null;
    target.ll_quan = null;
    target.ll_invite = null;
    target.ll_invite_detail = null;
  }
}
