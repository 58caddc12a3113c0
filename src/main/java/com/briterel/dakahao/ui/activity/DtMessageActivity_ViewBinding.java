/*
 * Butter Knife view binding for DtMessageActivity. After the base toolbar bindings run, it finds
 * the system-message list view in the given root and assigns it to the activity's mList field.
 * unbind clears that field before handing off to the base unbind.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class DtMessageActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private DtMessageActivity target;

  @UiThread
  public DtMessageActivity_ViewBinding(DtMessageActivity target) {
    // With no root given, the activity window's decor view is used, so the list is searched for in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DtMessageActivity_ViewBinding(DtMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.systemmessage_list, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    DtMessageActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    super.unbind();
  }
}
