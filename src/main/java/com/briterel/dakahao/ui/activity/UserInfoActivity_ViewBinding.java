/*
 * Binds ten views of UserInfoActivity: five RelativeLayout rows for icon, name, sign, eare and
 * auth, plus the matching ImageView and four TextViews. unbind nulls each field and then lets the
 * toolbar base release its own bindings.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // The base class binds its toolbar views first, and then this class fills in its own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout or has a different view type, so a
    // layout change fails here at construction rather than leaving a null field.
    target.mIconRl = Utils.findRequiredViewAsType(source, R.id.userinfo_icon_rl, "field 'mIconRl'", RelativeLayout.class);
    target.mNameRl = Utils.findRequiredViewAsType(source, R.id.userinfo_name_rl, "field 'mNameRl'", RelativeLayout.class);
    target.mSignRl = Utils.findRequiredViewAsType(source, R.id.userinfo_sign_rl, "field 'mSignRl'", RelativeLayout.class);
    target.mEareRl = Utils.findRequiredViewAsType(source, R.id.userinfo_eare_rl, "field 'mEareRl'", RelativeLayout.class);
    target.mAuthRl = Utils.findRequiredViewAsType(source, R.id.userinfo_auth_rl, "field 'mAuthRl'", RelativeLayout.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.userinfo_icon_iv, "field 'mIconIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.userinfo_name_tv, "field 'mNameTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.userinfo_sign_tv, "field 'mSignTv'", TextView.class);
    target.mEaretv = Utils.findRequiredViewAsType(source, R.id.userinfo_eare_tv, "field 'mEaretv'", TextView.class);
    target.mAuthTv = Utils.findRequiredViewAsType(source, R.id.userinfo_auth_tv, "field 'mAuthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is nulled right after the check, so a second unbind always throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views; the super call comes last, so the base
    // bindings are released after these.
    target.mIconRl = null;
    target.mNameRl = null;
    target.mSignRl = null;
    target.mEareRl = null;
    target.mAuthRl = null;
    target.mIconIv = null;
    target.mNameTv = null;
    target.mSignTv = null;
    target.mEaretv = null;
    target.mAuthTv = null;

    super.unbind();
  }
}
