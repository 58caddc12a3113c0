/*
 * Binds MyHongbaoActivity's list and empty-state views by id after the base toolbar bindings are
 * set up. unbind() clears them in reverse order. Each lookup requires the view to exist in the
 * source and be of the given class.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class MyHongbaoActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
  private MyHongbaoActivity target;

  @UiThread
  public MyHongbaoActivity_ViewBinding(MyHongbaoActivity target) {
    // With no source given, the activity's window decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHongbaoActivity_ViewBinding(MyHongbaoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyHongbaoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.ll_empty = null;

    super.unbind();
  }
}
