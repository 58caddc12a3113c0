/*
 * Binds the views of MyFragment's layout to its fields and releases them again. The constructor
 * looks up each required view by id in the given root view and casts it to the field's type.
 * unbind() clears the same fields and may run only once for each binding.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briterel.dakahao.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; it is set to null by unbind(), which makes a second
   * unbind() call fail.
   */
  private MyFragment target;

  /**
   * Must run on the UI thread after the layout has been inflated, since every lookup goes through
   * the source view's hierarchy.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view is not of the requested class, so a layout change surfaces here
    // instead of as a later null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.my_dt_list, "field 'mList'", IRecyclerView.class);
    target.mLiuLanTv = Utils.findRequiredViewAsType(source, R.id.my_liulan_tv, "field 'mLiuLanTv'", TextView.class);
    target.mEareTv = Utils.findRequiredViewAsType(source, R.id.my_eare_tv, "field 'mEareTv'", TextView.class);
    target.mKafenTv = Utils.findRequiredViewAsType(source, R.id.my_kafen_tv, "field 'mKafenTv'", TextView.class);
    target.mGunZhunTv = Utils.findRequiredViewAsType(source, R.id.my_guanzhu_tv, "field 'mGunZhunTv'", TextView.class);
    target.mDtRl = Utils.findRequiredViewAsType(source, R.id.dt_rl, "field 'mDtRl'", RelativeLayout.class);
    // The field is bound as a LinearLayout, so the layout view with this id and the field in
    // MyFragment must both stay compatible with that class.
    target.mGunZhunRl = Utils.findRequiredViewAsType(source, R.id.my_guanzhu_rl, "field 'mGunZhunRl'", LinearLayout.class);
    target.mJiFenTv = Utils.findRequiredViewAsType(source, R.id.my_jifen_tv, "field 'mJiFenTv'", TextView.class);
    target.mShouCangTv = Utils.findRequiredViewAsType(source, R.id.my_shoucang_tv, "field 'mShouCangTv'", TextView.class);
    target.mShouCangRl = Utils.findRequiredViewAsType(source, R.id.my_shoucang_rl, "field 'mShouCangRl'", LinearLayout.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'mUserNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.my_title_name, "field 'mTitleTv'", TextView.class);
    target.mUserSignTv = Utils.findRequiredViewAsType(source, R.id.my_usersign, "field 'mUserSignTv'", TextView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.myfragment_empty, "field 'mEmptyTv'", TextView.class);
    target.mUnLoginIconRl = Utils.findRequiredViewAsType(source, R.id.my_unlogin_usericon_rl, "field 'mUnLoginIconRl'", RelativeLayout.class);
    target.mLoginIconIv = Utils.findRequiredViewAsType(source, R.id.my_login_usericon_iv, "field 'mLoginIconIv'", ImageView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'mLoginBtn'", Button.class);
    target.mTopBackIv = Utils.findRequiredViewAsType(source, R.id.my_userback_iv, "field 'mTopBackIv'", ImageView.class);
    target.mMessageIv = Utils.findRequiredViewAsType(source, R.id.my_title_message, "field 'mMessageIv'", ImageView.class);
    target.mSetIv = Utils.findRequiredViewAsType(source, R.id.my_title_set, "field 'mSetIv'", ImageView.class);
    // All 23 fields are assigned in one pass, so a single missing id aborts the binding before the
    // remaining fields are set.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.my_appbar, "field 'mAppBar'", AppBarLayout.class);
  }

  /**
   * Releases the view references so the fragment does not keep a destroyed view hierarchy alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a double unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call hits the guard above even if
    // nulling the fields were interrupted.
    this.target = null;

    // Each field bound in the constructor is nulled here; a field added to one list must be added
    // to the other as well.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mList = null;
    target.mLiuLanTv = null;
    target.mEareTv = null;
    target.mKafenTv = null;
    target.mGunZhunTv = null;
    target.mDtRl = null;
    target.mGunZhunRl = null;
    target.mJiFenTv = null;
    target.mShouCangTv = null;
    target.mShouCangRl = null;
    target.mUserNameTv = null;
    target.mTitleTv = null;
    target.mUserSignTv = null;
    target.mEmptyTv = null;
    target.mUnLoginIconRl = null;
    target.mLoginIconIv = null;
    target.mLoginBtn = null;
    target.mTopBackIv = null;
    target.mMessageIv = null;
    target.mSetIv = null;
    target.mAppBar = null;
  }
}
