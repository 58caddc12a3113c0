/*
 * Connects ProblemCommentDetailActivity's four ButterKnife fields (reply list, reply input,
 * publish button and empty-state label) to layout views, after the base toolbar binding. The
 * header views are not bound here; initViews looks them up in the inflated header layout. unbind
 * nulls the four fields and then calls the base unbind.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ProblemCommentDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ProblemCommentDetailActivity target;

  @UiThread
  public ProblemCommentDetailActivity_ViewBinding(ProblemCommentDetailActivity target) {
    // The default source is the window's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemCommentDetailActivity_ViewBinding(ProblemCommentDetailActivity target, View source
      ) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another view type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.comment_detail_recycler, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.comment_pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.comment_pub_btn, "field 'mPubBtn'", Button.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.comment_detail_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProblemCommentDetailActivity target = this.target;
    // Because target is cleared below, a repeated unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mPubEd = null;
    target.mPubBtn = null;
    target.mEmptyTv = null;

    // Base bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
