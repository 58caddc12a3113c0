/*
 * Connects TJFragment's @BindView fields to views found by id in the fragment's layout, and clears
 * them again on unbind. findRequiredViewAsType throws an exception naming the field when an id is
 * missing from the layout or the view has a different type, so the layout and the field types must
 * match.
 */
package com.briterel.dakahao.extra.ui.fragment.pics;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class TJFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TJFragment target;

  @UiThread
  public TJFragment_ViewBinding(TJFragment target, View source) {
    this.target = target;

    // Every bound field in TJFragment has one assignment here and one matching clear in unbind;
    // adding a @BindView field means adding both lines.
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_ed, "field 'mPubEd'", EditText.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.home_detail_share, "field 'mShareIv'", ImageView.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_btn, "field 'mPubBtn'", Button.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.homedetail_collect_iv, "field 'mCollectIv'", ImageView.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.homesrc_deatil_usericon, "field 'mUserIconIv'", ImageView.class);
    target.mUsetVIv = Utils.findRequiredViewAsType(source, R.id.homesrc_deatil_v, "field 'mUsetVIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.homesrc_deatil_username, "field 'mUserNameTv'", TextView.class);
    target.mUserFansTv = Utils.findRequiredViewAsType(source, R.id.homesrc_deatil_fans, "field 'mUserFansTv'", TextView.class);
    target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.homesrc_deatil_gz, "field 'mCollectTv'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.detail_pl = Utils.findRequiredViewAsType(source, R.id.detail_pl, "field 'detail_pl'", TextView.class);
    target.vp_tj = Utils.findRequiredViewAsType(source, R.id.vp_tj, "field 'vp_tj'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TJFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before its fields, so any later call fails at the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, so code that runs after
    // unbind sees null rather than a stale view.
    target.mPubEd = null;
    target.mShareIv = null;
    target.mPubBtn = null;
    target.mCollectIv = null;
    target.title_back = null;
    target.mUserIconIv = null;
    target.mUsetVIv = null;
    target.mUserNameTv = null;
    target.mUserFansTv = null;
    target.mCollectTv = null;
    target.tv_content = null;
    target.detail_pl = null;
    target.vp_tj = null;
  }
}
