/*
 * ButterKnife binding that, after the superclass binds its views, sets the activity's mList from
 * the view with id mycollect_user_list and nulls it on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class OtherUserKafenUserAtivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private OtherUserKafenUserAtivity target;

  @UiThread
  public OtherUserKafenUserAtivity_ViewBinding(OtherUserKafenUserAtivity target) {
    // Uses the window's decor view as the search root, so content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserKafenUserAtivity_ViewBinding(OtherUserKafenUserAtivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mycollect_user_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherUserKafenUserAtivity target = this.target;
    // Target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
