/*
 * Connects UserAuthActivity's @BindView fields to views in its layout, and clears them again on
 * unbind, on top of the bindings made by ToolbarBaseActivity_ViewBinding. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one takes any root
 * view. unbind clears the references once and refuses a second call.
 */
package com.briterel.dakahao.extra.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class UserAuthActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private UserAuthActivity target;

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target) {
    // Searches the whole window so every ID in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target, View source) {
    // The superclass binds its own fields first.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by ID and casts it to the field's type; a missing ID or a wrong
    // type throws, with the quoted field name in the message.
    target.mUserNameRL = Utils.findRequiredViewAsType(source, R.id.user_name_rl, "field 'mUserNameRL'", RelativeLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTV'", TextView.class);
    target.mSexRL = Utils.findRequiredViewAsType(source, R.id.user_sex_rl, "field 'mSexRL'", RelativeLayout.class);
    target.mSexTV = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'mSexTV'", TextView.class);
    target.mAgeRL = Utils.findRequiredViewAsType(source, R.id.user_age_rl, "field 'mAgeRL'", RelativeLayout.class);
    target.mAgeTV = Utils.findRequiredViewAsType(source, R.id.user_age_tv, "field 'mAgeTV'", TextView.class);
    target.mIDNumRL = Utils.findRequiredViewAsType(source, R.id.user_idnum_rl, "field 'mIDNumRL'", RelativeLayout.class);
    target.mIDNumTV = Utils.findRequiredViewAsType(source, R.id.user_idnum_tv, "field 'mIDNumTV'", TextView.class);
    target.bt_photo = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'bt_photo'", Button.class);
    target.bt_idnum_front = Utils.findRequiredViewAsType(source, R.id.bt_idnum_front, "field 'bt_idnum_front'", Button.class);
    target.bt_idnum_back = Utils.findRequiredViewAsType(source, R.id.bt_idnum_back, "field 'bt_idnum_back'", Button.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_idnum_front = Utils.findRequiredViewAsType(source, R.id.iv_idnum_front, "field 'iv_idnum_front'", ImageView.class);
    target.iv_idnum_back = Utils.findRequiredViewAsType(source, R.id.iv_idnum_back, "field 'iv_idnum_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAuthActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameRL = null;
    target.mUserNameTV = null;
    target.mSexRL = null;
    target.mSexTV = null;
    target.mAgeRL = null;
    target.mAgeTV = null;
    target.mIDNumRL = null;
    target.mIDNumTV = null;
    target.bt_photo = null;
    target.bt_idnum_front = null;
    target.bt_idnum_back = null;
    target.bt_submit = null;
    target.iv_photo = null;
    target.iv_idnum_front = null;
    target.iv_idnum_back = null;

    // Base bindings are cleared after this class's own fields.
    super.unbind();
  }
}
