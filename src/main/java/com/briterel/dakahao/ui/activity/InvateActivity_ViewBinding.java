/*
 * Butter Knife binding for InvateActivity. The constructor looks up each bound view id under the
 * source view and assigns it to the activity's fields; unbind drops those references. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class InvateActivity_ViewBinding implements Unbinder {
  private InvateActivity target;

  @UiThread
  public InvateActivity_ViewBinding(InvateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvateActivity_ViewBinding(InvateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in the error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.invate_list, "field 'mList'", IRecyclerView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.invate_back, "field 'mBackIv'", ImageView.class);
    target.mInvatRecommedTv = Utils.findRequiredViewAsType(source, R.id.invate_recommed_tv, "field 'mInvatRecommedTv'", TextView.class);
    target.mInvatFriendTv = Utils.findRequiredViewAsType(source, R.id.invate_friend_tv, "field 'mInvatFriendTv'", TextView.class);
    // These two fields are plain Views, so no type check is needed.
    target.mInvatRecommedView = Utils.findRequiredView(source, R.id.invate_recommed_view, "field 'mInvatRecommedView'");
    target.mInvatFriendView = Utils.findRequiredView(source, R.id.invate_friend_view, "field 'mInvatFriendView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvateActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mBackIv = null;
    target.mInvatRecommedTv = null;
    target.mInvatFriendTv = null;
    target.mInvatRecommedView = null;
    target.mInvatFriendView = null;
  }
}
