/*
 * Looks up the fragment's IRecyclerView by id in the source view, failing when that view is
 * missing, and nulls it on unbind; target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.fragment.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class CardWallFragment_ViewBinding implements Unbinder {
  private CardWallFragment target;

  @UiThread
  public CardWallFragment_ViewBinding(CardWallFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.irv, "field 'mList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
