/*
 * Binds ten views of a PubProblemActivity, namely the back and publish controls, the title and
 * content fields, and three image slots with their delete buttons, to the activity's fields by
 * resource id, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * fails when the id is missing or the view has the wrong class. The activity's initViews relies on
 * these fields being set, because it registers its click listeners on them.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class PubProblemActivity_ViewBinding implements Unbinder {
  private PubProblemActivity target;

  @UiThread
  public PubProblemActivity_ViewBinding(PubProblemActivity target) {
    // The decor view is used as the search root, so views anywhere in the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubProblemActivity_ViewBinding(PubProblemActivity target, View source) {
    // The target is kept so that unbind can clear the fields of this same activity.
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.pub_problem_back, "field 'mBackIv'", ImageView.class);
    target.mPubTv = Utils.findRequiredViewAsType(source, R.id.pub_problem_ok, "field 'mPubTv'", TextView.class);
    target.mTitleEd = Utils.findRequiredViewAsType(source, R.id.pub_problem_title_ed, "field 'mTitleEd'", EditText.class);
    target.mContentEd = Utils.findRequiredViewAsType(source, R.id.pub_problem_content_ed, "field 'mContentEd'", EditText.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv3, "field 'mIv3'", ImageView.class);
    target.mIv1Delete = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv1_delete, "field 'mIv1Delete'", ImageView.class);
    target.mIv2Delete = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv2_delete, "field 'mIv2Delete'", ImageView.class);
    target.mIv3Delete = Utils.findRequiredViewAsType(source, R.id.pub_problem_iv3_delete, "field 'mIv3Delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubProblemActivity target = this.target;
    // The stored target is nulled before the fields are cleared, so only the first call to unbind
    // succeeds and a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mPubTv = null;
    target.mTitleEd = null;
    target.mContentEd = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv1Delete = null;
    target.mIv2Delete = null;
    target.mIv3Delete = null;
  }
}
