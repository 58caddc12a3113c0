/*
 * Binds MyCardFragment.mList to the IRecyclerView with id fragment_my_list under the given root
 * view, and clears it again on unbind; the lookup fails if that view is missing or of another
 * type.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter.card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class MyCardFragment_ViewBinding implements Unbinder {
  private MyCardFragment target;

  @UiThread
  public MyCardFragment_ViewBinding(MyCardFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
