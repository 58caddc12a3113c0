/*
 * Binds DynamicFragment's list, login panel and login button by id and clears them in unbind. Each
 * lookup throws if its view is missing or of the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // The field mList is bound to the id fragment_my_list; the field name and the id differ.
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.my_login_btn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'my_login_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.ll_login = null;
    target.my_login_btn = null;
  }
}
