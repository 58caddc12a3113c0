/*
 * Fills the three @BindView fields of MyFragment2 by looking up each id in the source view, which
 * fails if the view is missing or of the wrong type; unbind nulls those fields again.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class MyFragment2_ViewBinding implements Unbinder {
  private MyFragment2 target;

  @UiThread
  public MyFragment2_ViewBinding(MyFragment2 target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.myfragment_empty, "field 'mEmptyTv'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'mLoginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment2 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mEmptyTv = null;
    target.mLoginBtn = null;
  }
}
