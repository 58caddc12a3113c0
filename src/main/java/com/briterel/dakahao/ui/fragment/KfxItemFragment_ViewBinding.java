/*
 * Binds the fourteen @BindView fields of KfxItemFragment to views in the inflated layout and
 * clears them all again on unbind. The constructor looks up each id under the source view and
 * checks its type. unbind nulls the same fields and marks the binding as spent, so it can run only
 * once.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.views.FlowLikeView;

public class KfxItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private KfxItemFragment target;

  @UiThread
  public KfxItemFragment_ViewBinding(KfxItemFragment target, View source) {
    this.target = target;

    // Each lookup fails with the given field description when the id is absent or the view has a
    // different type.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.kfx_usericon, "field 'mUserIconIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.kfx_username, "field 'mUserNameTv'", TextView.class);
    target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.kfx_collect, "field 'mCollectTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.kfx_title, "field 'mContentTv'", TextView.class);
    target.mZanTv = Utils.findRequiredViewAsType(source, R.id.kfx_detail_zan, "field 'mZanTv'", ImageTextView.class);
    target.mZanFl = Utils.findRequiredViewAsType(source, R.id.kfx_detail_zan_fl, "field 'mZanFl'", FlowLikeView.class);
    target.mPlCountTv = Utils.findRequiredViewAsType(source, R.id.kfx_detail_pl, "field 'mPlCountTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.kfx_back, "field 'mBackIv'", ImageView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.kfx_share, "field 'mShareIv'", ImageView.class);
    // This assignment replaces the null that onAttach stores, since onAttach runs before the view
    // is created.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.kfx_videoview, "field 'mVideoView'", VideoView.class);
    target.mVideoViewBack = Utils.findRequiredViewAsType(source, R.id.kfx_videoview_back, "field 'mVideoViewBack'", ImageView.class);
    target.mPrograssBar = Utils.findRequiredViewAsType(source, R.id.prograss, "field 'mPrograssBar'", ProgressBar.class);
    target.mPlTv = Utils.findRequiredViewAsType(source, R.id.kfx_pl_tv, "field 'mPlTv'", TextView.class);
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.kfx_bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KfxItemFragment target = this.target;
    // A second unbind throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding is marked spent before the fields are nulled.
    this.target = null;

    target.mUserIconIv = null;
    target.mUserNameTv = null;
    target.mCollectTv = null;
    target.mContentTv = null;
    target.mZanTv = null;
    target.mZanFl = null;
    target.mPlCountTv = null;
    target.mBackIv = null;
    target.mShareIv = null;
    // After this, the fragment's null checks in onPause and setUserVisibleHint skip the player.
    target.mVideoView = null;
    target.mVideoViewBack = null;
    target.mPrograssBar = null;
    target.mPlTv = null;
    target.mBottomRl = null;
  }
}
