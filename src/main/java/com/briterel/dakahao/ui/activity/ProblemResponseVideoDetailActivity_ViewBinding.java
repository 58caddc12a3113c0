/*
 * Sets the activity's annotated view fields from views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required, so a missing id or a view of the wrong type fails at bind time. unbind
 * nulls every field it set and then lets the superclass clear its own; a second call throws
 * IllegalStateException.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ProblemResponseVideoDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ProblemResponseVideoDetailActivity target;

  @UiThread
  public ProblemResponseVideoDetailActivity_ViewBinding(ProblemResponseVideoDetailActivity target) {
    // The decor view spans the whole window, so views outside the content layout, such as the
    // toolbar, are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemResponseVideoDetailActivity_ViewBinding(ProblemResponseVideoDetailActivity target,
      View source) {
    // The superclass binds its own fields first; this class then sets its fields, mToolbar among
    // them.
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.problem_comment_recycler, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.problem_comment_pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.problem_comment_pub_btn, "field 'mPubBtn'", Button.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", UniversalVideoView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mController'", UniversalMediaController.class);
    target.mStartIv = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStartIv'", ImageView.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'mll'", LinearLayout.class);
    target.mllll = Utils.findRequiredViewAsType(source, R.id.llll, "field 'mllll'", LinearLayout.class);
    target.mVideoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'mVideoRl'", RelativeLayout.class);
    target.mBottomRlRl = Utils.findRequiredViewAsType(source, R.id.problem_comment_bottom_rl, "field 'mBottomRlRl'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ProblemResponseVideoDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and any later call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mPubEd = null;
    target.mPubBtn = null;
    target.mVideoView = null;
    target.mController = null;
    target.mStartIv = null;
    target.mll = null;
    target.mllll = null;
    target.mVideoRl = null;
    target.mBottomRlRl = null;
    target.mToolbar = null;

    super.unbind();
  }
}
