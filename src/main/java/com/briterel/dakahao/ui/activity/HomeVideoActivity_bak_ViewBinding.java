/*
 * Binds fourteen views of HomeVideoActivity_bak to its fields by resource id: the comment list,
 * the post input, the collect icon, the divider, the bottom bar, the video container, the player
 * with its controller, and the picture, start, back and share icons. unbind nulls every one of
 * them. Each lookup is required, so the layout must contain every id before this binding is
 * created.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.briterel.dakahao.R;

public class HomeVideoActivity_bak_ViewBinding implements Unbinder {
  private HomeVideoActivity_bak target;

  @UiThread
  public HomeVideoActivity_bak_ViewBinding(HomeVideoActivity_bak target) {
    // With no explicit source view, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeVideoActivity_bak_ViewBinding(HomeVideoActivity_bak target, View source) {
    this.target = target;

    // A missing id, or a view of an unexpected class, makes ButterKnife throw with the quoted
    // field name in its message, instead of leaving the field null.
    target.mList = Utils.findRequiredViewAsType(source, R.id.video_comment_list, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_pub_btn, "field 'mPubBtn'", Button.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_collect_iv, "field 'mCollectIv'", ImageView.class);
    // This is the one lookup here that does not check the view's class, because view_split is
    // declared as a plain View.
    target.view_split = Utils.findRequiredView(source, R.id.view_split, "field 'view_split'");
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.home_videodetail_bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'mVideoLayout'", RelativeLayout.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", UniversalVideoView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mController'", UniversalMediaController.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mPicIv'", ImageView.class);
    target.mStartIv = Utils.findRequiredViewAsType(source, R.id.video_start, "field 'mStartIv'", ImageView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'mBackIv'", ImageView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'mShareIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoActivity_bak target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mPubEd = null;
    target.mPubBtn = null;
    target.mCollectIv = null;
    target.view_split = null;
    target.mBottomRl = null;
    target.mVideoLayout = null;
    target.video_layout = null;
    target.mVideoView = null;
    target.mController = null;
    target.mPicIv = null;
    target.mStartIv = null;
    target.mBackIv = null;
    target.mShareIv = null;
  }
}
