/*
 * Binds the six view fields of ProblemSearchActivity by id and releases them again through
 * ButterKnife's Unbinder contract. A constructor looks each view up under a root view and assigns
 * it to the activity's field. unbind then nulls those fields, so the activity stops referencing
 * the views.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class ProblemSearchActivity_ViewBinding implements Unbinder {
  private ProblemSearchActivity target;

  @UiThread
  public ProblemSearchActivity_ViewBinding(ProblemSearchActivity target) {
    // With no root given, lookups start at the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemSearchActivity_ViewBinding(ProblemSearchActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name goes
    // into the error ButterKnife raises when the id is missing or has another type.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.problem_search_back, "field 'mBackIv'", ImageView.class);
    target.mCacelIv = Utils.findRequiredViewAsType(source, R.id.problem_search_cacel, "field 'mCacelIv'", ImageView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.problem_search_ed, "field 'mSearchEd'", EditText.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.problem_search_list, "field 'mList'", ListView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.problem_search_btn, "field 'mBtn'", Button.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.problem_search_list_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemSearchActivity target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mCacelIv = null;
    target.mSearchEd = null;
    target.mList = null;
    target.mBtn = null;
    target.mEmpty = null;
  }
}
