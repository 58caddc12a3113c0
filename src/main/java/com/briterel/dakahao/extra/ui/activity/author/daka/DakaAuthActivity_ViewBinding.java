/*
 * ButterKnife binding for the certification screen. It looks up three count labels, three check
 * mark images and the apply button by id under a source view and assigns them to the activity's
 * fields. unbind sets all seven fields back to null after first handing the inherited toolbar
 * views to the base class for binding and release.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class DakaAuthActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private DakaAuthActivity target;

  @UiThread
  public DakaAuthActivity_ViewBinding(DakaAuthActivity target) {
    // Without an explicit source, the decor view is the root, so the search covers the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DakaAuthActivity_ViewBinding(DakaAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws at bind time if any id is absent from the layout or has
    // another view type, naming the field in the message.
    target.tv_kafen_count = Utils.findRequiredViewAsType(source, R.id.tv_kafen_count, "field 'tv_kafen_count'", TextView.class);
    target.tv_dt_count = Utils.findRequiredViewAsType(source, R.id.tv_dt_count, "field 'tv_dt_count'", TextView.class);
    target.tv_point_count = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
    target.ck_kafen = Utils.findRequiredViewAsType(source, R.id.ck_kafen, "field 'ck_kafen'", ImageView.class);
    target.ck_dt = Utils.findRequiredViewAsType(source, R.id.ck_dt, "field 'ck_dt'", ImageView.class);
    target.ck_point = Utils.findRequiredViewAsType(source, R.id.ck_point, "field 'ck_point'", ImageView.class);
    target.bt_apply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'bt_apply'", Button.class);
  }

  @Override
  public void unbind() {
    DakaAuthActivity target = this.target;
    // this.target is cleared on the first unbind, so a repeated call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_kafen_count = null;
    target.tv_dt_count = null;
    target.tv_point_count = null;
    target.ck_kafen = null;
    target.ck_dt = null;
    target.ck_point = null;
    target.bt_apply = null;

    // The subclass fields are cleared before the base binding releases its own views.
    super.unbind();
  }
}
