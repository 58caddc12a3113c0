/*
 * Butter Knife binding for JuBaoActivity, built on the toolbar base binding. The superclass
 * constructor binds the base activity's views first. This constructor then binds the eight radio
 * buttons, the edit box, the counter and the OK button into the activity's fields. unbind nulls
 * those fields and then lets the superclass release its own. The one-argument constructor binds
 * from the window's decor view.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class JuBaoActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private JuBaoActivity target;

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target, View source) {
    // The base binding runs first, so inherited toolbar fields are set before the subclass fields.
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the string names the
    // field in the error.
    target.mCheck1 = Utils.findRequiredViewAsType(source, R.id.report_check1, "field 'mCheck1'", RadioButton.class);
    target.mCheck2 = Utils.findRequiredViewAsType(source, R.id.report_check2, "field 'mCheck2'", RadioButton.class);
    target.mCheck3 = Utils.findRequiredViewAsType(source, R.id.report_check3, "field 'mCheck3'", RadioButton.class);
    target.mCheck4 = Utils.findRequiredViewAsType(source, R.id.report_check4, "field 'mCheck4'", RadioButton.class);
    target.mCheck5 = Utils.findRequiredViewAsType(source, R.id.report_check5, "field 'mCheck5'", RadioButton.class);
    target.mCheck6 = Utils.findRequiredViewAsType(source, R.id.report_check6, "field 'mCheck6'", RadioButton.class);
    target.mCheck7 = Utils.findRequiredViewAsType(source, R.id.report_check7, "field 'mCheck7'", RadioButton.class);
    target.mCheck8 = Utils.findRequiredViewAsType(source, R.id.report_check8, "field 'mCheck8'", RadioButton.class);
    target.mEd = Utils.findRequiredViewAsType(source, R.id.report_ed, "field 'mEd'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.report_count, "field 'mCountTv'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.report_ok, "field 'mOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    JuBaoActivity target = this.target;
    // The first unbind clears target, so a second call fails here before super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheck1 = null;
    target.mCheck2 = null;
    target.mCheck3 = null;
    target.mCheck4 = null;
    target.mCheck5 = null;
    target.mCheck6 = null;
    target.mCheck7 = null;
    target.mCheck8 = null;
    target.mEd = null;
    target.mCountTv = null;
    target.mOkBtn = null;

    // Called last, after this class's fields are nulled, so the base binding releases the
    // inherited views.
    super.unbind();
  }
}
