/*
 * Connects UserCenterFragment's view fields to the inflated layout in the Butter Knife pattern:
 * the constructor looks up each id in the source view and casts it to the field's type, and unbind
 * nulls every field again. Each @BindView field in the fragment needs a matching line in both
 * places, or it stays null.
 */
package com.briterel.dakahao.extra.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private UserCenterFragment target;

  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // description appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'tabLayout'", TabLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.mLiuLanTv = Utils.findRequiredViewAsType(source, R.id.my_liulan_tv, "field 'mLiuLanTv'", TextView.class);
    target.mEareTv = Utils.findRequiredViewAsType(source, R.id.my_eare_tv, "field 'mEareTv'", TextView.class);
    target.mKafenTv = Utils.findRequiredViewAsType(source, R.id.my_kafen_tv, "field 'mKafenTv'", TextView.class);
    target.mGunZhunTv = Utils.findRequiredViewAsType(source, R.id.my_guanzhu_tv, "field 'mGunZhunTv'", TextView.class);
    target.mJiFenTv = Utils.findRequiredViewAsType(source, R.id.my_jifen_tv, "field 'mJiFenTv'", TextView.class);
    target.mShouCangTv = Utils.findRequiredViewAsType(source, R.id.my_shoucang_tv, "field 'mShouCangTv'", TextView.class);
    target.mShouCangRl = Utils.findRequiredViewAsType(source, R.id.my_shoucang_rl, "field 'mShouCangRl'", LinearLayout.class);
    target.mUserSignTv = Utils.findRequiredViewAsType(source, R.id.my_usersign, "field 'mUserSignTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'mUserNameTv'", TextView.class);
    target.mLoginIconIv = Utils.findRequiredViewAsType(source, R.id.my_login_usericon_iv, "field 'mLoginIconIv'", ImageView.class);
    target.mTopBackIv = Utils.findRequiredViewAsType(source, R.id.my_userback_iv, "field 'mTopBackIv'", ImageView.class);
    target.mMessageIv = Utils.findRequiredViewAsType(source, R.id.my_title_message, "field 'mMessageIv'", ImageView.class);
    target.mMessageCountTv = Utils.findRequiredViewAsType(source, R.id.my_title_message_count, "field 'mMessageCountTv'", TextView.class);
    target.mSetIv = Utils.findRequiredViewAsType(source, R.id.my_title_set, "field 'mSetIv'", ImageView.class);
    target.mGunZhunRl = Utils.findRequiredViewAsType(source, R.id.my_guanzhu_rl, "field 'mGunZhunRl'", LinearLayout.class);
    target.my_kafen_rl = Utils.findRequiredViewAsType(source, R.id.my_kafen_rl, "field 'my_kafen_rl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target and then every field drops the fragment's references to the old views so
    // that they can be garbage collected.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.nestedScrollView = null;
    target.mLiuLanTv = null;
    target.mEareTv = null;
    target.mKafenTv = null;
    target.mGunZhunTv = null;
    target.mJiFenTv = null;
    target.mShouCangTv = null;
    target.mShouCangRl = null;
    target.mUserSignTv = null;
    target.mUserNameTv = null;
    target.mLoginIconIv = null;
    target.mTopBackIv = null;
    target.mMessageIv = null;
    target.mMessageCountTv = null;
    target.mSetIv = null;
    target.mGunZhunRl = null;
    target.my_kafen_rl = null;
  }
}
