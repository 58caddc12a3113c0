/*
 * Finds the fourteen views that HomeVideoActivity uses, including the comment list, the post field
 * and button, the video player and its controller, and the overlay icons, and assigns each to the
 * matching field of the activity. unbind later sets all of them back to null. The constructor must
 * run after the activity's layout has been set, because every lookup is required and fails if an
 * id cannot be found.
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

public class HomeVideoActivity_ViewBinding implements Unbinder {
  private HomeVideoActivity target;

  @UiThread
  public HomeVideoActivity_ViewBinding(HomeVideoActivity target) {
    // Searches the whole window, starting from its decor view, for the fourteen resource ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeVideoActivity_ViewBinding(HomeVideoActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the expected class. The
    // quoted field name appears in the exception message if either check fails.
    target.mList = Utils.findRequiredViewAsType(source, R.id.video_comment_list, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_pub_btn, "field 'mPubBtn'", Button.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.homevideo_detail_collect_iv, "field 'mCollectIv'", ImageView.class);
    // view_split is only checked for presence, not for type, so any View subclass is accepted
    // there.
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
    HomeVideoActivity target = this.target;
    // Rejects a second unbind. The first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so that any later call to unbind fails fast.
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
