/*
 * Fills ProblemDetailActivity's three @BindView fields from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails, naming the quoted field, when an id is missing or has the wrong
 * view type.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ProblemDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private ProblemDetailActivity target;

  @UiThread
  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.problem_detail_RecyclerView, "field 'mList'", IRecyclerView.class);
    target.mResponseBtn = Utils.findRequiredViewAsType(source, R.id.problem_detail_response_btn, "field 'mResponseBtn'", Button.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.problem_detail_share, "field 'mShareIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProblemDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mResponseBtn = null;
    target.mShareIv = null;

    // The parent's bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
