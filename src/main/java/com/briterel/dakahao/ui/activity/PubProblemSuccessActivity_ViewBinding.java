/*
 * ButterKnife binder that fills PubProblemSuccessActivity's seven view fields. The constructor
 * looks each id up in the given root view, by default the window's decor view, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears the
 * fields and forgets the target.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class PubProblemSuccessActivity_ViewBinding implements Unbinder {
  private PubProblemSuccessActivity target;

  @UiThread
  public PubProblemSuccessActivity_ViewBinding(PubProblemSuccessActivity target) {
    // Delegates to the two-argument constructor with the decor view, so the content layout must
    // already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubProblemSuccessActivity_ViewBinding(PubProblemSuccessActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_back, "field 'mBackIv'", ImageView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_delete, "field 'mDeleteTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_content, "field 'mContentTv'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_iv1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_iv2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.pub_problem_success_iv3, "field 'mIv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubProblemSuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mDeleteTv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
  }
}
