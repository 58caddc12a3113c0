/*
 * Butter Knife binding for the settings screen. The constructor first lets the toolbar base
 * binding attach its views, then finds each settings view by id and casts it to the type of the
 * matching field. It keeps the activity so that unbind() can null those fields once.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class SetActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no source view given, the ids are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    // Must run first so the base toolbar views are bound before the settings views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type, so a layout change shows up at bind time.
    target.mFanKuiRl = Utils.findRequiredViewAsType(source, R.id.set_fk_rl, "field 'mFanKuiRl'", RelativeLayout.class);
    target.mZiLiaoRl = Utils.findRequiredViewAsType(source, R.id.set_ziliao_rl, "field 'mZiLiaoRl'", RelativeLayout.class);
    target.mZhangHaoRl = Utils.findRequiredViewAsType(source, R.id.set_zhanghao_rl, "field 'mZhangHaoRl'", RelativeLayout.class);
    target.mXiugaiRl = Utils.findRequiredViewAsType(source, R.id.set_xiugai_rl, "field 'mXiugaiRl'", RelativeLayout.class);
    target.mLianXiRl = Utils.findRequiredViewAsType(source, R.id.set_lianxi_rl, "field 'mLianXiRl'", RelativeLayout.class);
    target.mTuijianRl = Utils.findRequiredViewAsType(source, R.id.set_tuijian_rl, "field 'mTuijianRl'", RelativeLayout.class);
    target.mXyRl = Utils.findRequiredViewAsType(source, R.id.set_xy_rl, "field 'mXyRl'", RelativeLayout.class);
    target.mYsRl = Utils.findRequiredViewAsType(source, R.id.set_ys_rl, "field 'mYsRl'", RelativeLayout.class);
    target.mExitTv = Utils.findRequiredViewAsType(source, R.id.set_exit_tv, "field 'mExitTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.set_version_tv, "field 'mVersionTv'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.set_wifi_switch, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind() throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanKuiRl = null;
    target.mZiLiaoRl = null;
    target.mZhangHaoRl = null;
    target.mXiugaiRl = null;
    target.mLianXiRl = null;
    target.mTuijianRl = null;
    target.mXyRl = null;
    target.mYsRl = null;
    target.mExitTv = null;
    target.mVersionTv = null;
    target.mSwitch = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
