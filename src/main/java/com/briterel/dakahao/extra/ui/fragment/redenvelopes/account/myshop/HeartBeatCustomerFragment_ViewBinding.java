/*
 * The constructor looks up the fragment's three bound views by id, and unbind clears them again;
 * findRequiredViewAsType throws if a view is missing or is of another type.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class HeartBeatCustomerFragment_ViewBinding implements Unbinder {
  private HeartBeatCustomerFragment target;

  @UiThread
  public HeartBeatCustomerFragment_ViewBinding(HeartBeatCustomerFragment target, View source) {
    this.target = target;

    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'mList'", IRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBeatCustomerFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the fragment no longer holds its views after unbind.
    target.tv_notice = null;
    target.mList = null;
    target.ll_empty = null;
  }
}
