/*
 * Fills TopCardActivity's twelve view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument form searches the
 * given view after the parent binding has handled its own fields. Each lookup goes through
 * findRequiredViewAsType, which fails with the quoted field name if the id is absent or the view
 * is of another type. unbind works only once: it drops its target, nulls every field, then calls
 * the parent's unbind; a second call throws IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class TopCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private TopCardActivity target;

  @UiThread
  public TopCardActivity_ViewBinding(TopCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopCardActivity_ViewBinding(TopCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // Binding happens in the constructor, so these fields can be used in initViews, where
    // listeners are attached to tv_charge and bt_submit.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
    target.et_show_year = Utils.findRequiredViewAsType(source, R.id.et_show_year, "field 'et_show_year'", EditText.class);
    target.et_show_month = Utils.findRequiredViewAsType(source, R.id.et_show_month, "field 'et_show_month'", EditText.class);
    target.et_show_day = Utils.findRequiredViewAsType(source, R.id.et_show_day, "field 'et_show_day'", EditText.class);
    target.et_stick_year = Utils.findRequiredViewAsType(source, R.id.et_stick_year, "field 'et_stick_year'", EditText.class);
    target.et_stick_month = Utils.findRequiredViewAsType(source, R.id.et_stick_month, "field 'et_stick_month'", EditText.class);
    target.et_stick_day = Utils.findRequiredViewAsType(source, R.id.et_stick_day, "field 'et_stick_day'", EditText.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
  }

  @Override
  public void unbind() {
    TopCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail on the null check
    // above instead of running twice.
    this.target = null;

    target.tv_title = null;
    target.et_max = null;
    target.et_show_year = null;
    target.et_show_month = null;
    target.et_show_day = null;
    target.et_stick_year = null;
    target.et_stick_month = null;
    target.et_stick_day = null;
    target.tv_yue = null;
    target.tv_total = null;
    target.bt_submit = null;
    target.tv_charge = null;

    super.unbind();
  }
}
