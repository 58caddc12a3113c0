/*
 * Fills CommentDetailActivity's reply list, input field, publish button, bottom bar and empty
 * label from a root view after the toolbar base binding has run, and nulls them on unbind. The
 * activity's initViews relies on all five being set. Each lookup needs a view of the stated type
 * under that id.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class CommentDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // With one argument, the window's decor view is the root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.comment_detail_recycler, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.comment_pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.comment_pub_btn, "field 'mPubBtn'", Button.class);
    target.comment_detail_bottom_rl = Utils.findRequiredViewAsType(source, R.id.comment_detail_bottom_rl, "field 'comment_detail_bottom_rl'", RelativeLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.comment_detail_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mPubEd = null;
    target.mPubBtn = null;
    target.comment_detail_bottom_rl = null;
    target.mEmptyTv = null;

    // This class's fields are cleared before the base binding clears its own.
    super.unbind();
  }
}
