/*
 * Connects CardCenterFragment's nine view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fills every field, and unbind nulls them; unbind may run only
 * once.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class CardCenterFragment_ViewBinding implements Unbinder {
  private CardCenterFragment target;

  @UiThread
  public CardCenterFragment_ViewBinding(CardCenterFragment target, View source) {
    this.target = target;

    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.my_login_btn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'my_login_btn'", Button.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_send_card = Utils.findRequiredViewAsType(source, R.id.ll_send_card, "field 'll_send_card'", LinearLayout.class);
    target.ll_my_card = Utils.findRequiredViewAsType(source, R.id.ll_my_card, "field 'll_my_card'", LinearLayout.class);
    target.ll_refuse_card = Utils.findRequiredViewAsType(source, R.id.ll_refuse_card, "field 'll_refuse_card'", LinearLayout.class);
    target.ll_invite_card = Utils.findRequiredViewAsType(source, R.id.ll_invite_card, "field 'll_invite_card'", LinearLayout.class);
    target.ll_draft_card = Utils.findRequiredViewAsType(source, R.id.ll_draft_card, "field 'll_draft_card'", LinearLayout.class);
    target.ll_spread_card = Utils.findRequiredViewAsType(source, R.id.ll_spread_card, "field 'll_spread_card'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException rather than touching the fragment again.
    this.target = null;

    target.ll_login = null;
    target.my_login_btn = null;
    target.ll_content = null;
    target.ll_send_card = null;
    target.ll_my_card = null;
    target.ll_refuse_card = null;
    target.ll_invite_card = null;
    target.ll_draft_card = null;
    target.ll_spread_card = null;
  }
}
