/*
 * Connects MyCardActivity's four @BindView fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one searches the
 * given view after the parent binding has set its own fields. unbind clears these fields first and
 * then the parent's, and a second call throws IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class MyCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MyCardActivity target;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mFramLayout = Utils.findRequiredViewAsType(source, R.id.main_replace_layout, "field 'mFramLayout'", FrameLayout.class);
    target.rb_showing = Utils.findRequiredViewAsType(source, R.id.rb_showing, "field 'rb_showing'", RadioButton.class);
    target.rb_expired = Utils.findRequiredViewAsType(source, R.id.rb_expired, "field 'rb_expired'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramLayout = null;
    target.rb_showing = null;
    target.rb_expired = null;
    target.mRg = null;

    super.unbind();
  }
}
