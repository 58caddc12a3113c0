/*
 * Looks up title_back and the IRecyclerView by id in the given root and assigns them to the
 * activity's fields, after the base class binds its own views. unbind nulls these fields and then
 * lets the base class clear its own.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class SecondCardWallActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
  private SecondCardWallActivity target;

  @UiThread
  public SecondCardWallActivity_ViewBinding(SecondCardWallActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondCardWallActivity_ViewBinding(SecondCardWallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.irv, "field 'mList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    SecondCardWallActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.mList = null;

    super.unbind();
  }
}
