/*
 * Binds the rv and bt fields of a HongBaoPreviewActivity to views found by id in a source view,
 * which defaults to the window's decor view, after the toolbar base binding has done its own
 * binding. unbind clears the fields and then lets the parent unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class HongBaoPreviewActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private HongBaoPreviewActivity target;

  @UiThread
  public HongBaoPreviewActivity_ViewBinding(HongBaoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongBaoPreviewActivity_ViewBinding(HongBaoPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    HongBaoPreviewActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.bt = null;

    super.unbind();
  }
}
