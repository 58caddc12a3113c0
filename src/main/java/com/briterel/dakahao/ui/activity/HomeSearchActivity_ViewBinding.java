/*
 * Butter Knife binding for HomeSearchActivity that implements Unbinder directly, with no base
 * binding to chain. The constructor finds the eight views the search screen uses in the given root
 * and assigns them to the activity's fields. unbind nulls the same eight fields. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.views.FlowLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    // Unlike the toolbar-based bindings, there is no super call here, so only the views listed
    // below are bound.
    this.target = target;

    // Each required lookup throws an exception that names the field if its id is absent from the
    // layout or the view is not of the given type. Binding therefore fails as a whole instead of
    // leaving a field null.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.home_search_back, "field 'mBackIv'", ImageView.class);
    target.mEd = Utils.findRequiredViewAsType(source, R.id.home_search_ed, "field 'mEd'", EditText.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.home_search_tv, "field 'mSearchTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.home_search_list, "field 'mList'", IRecyclerView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.home_search_history_delete, "field 'mDeleteIv'", ImageView.class);
    target.mHistoryFl = Utils.findRequiredViewAsType(source, R.id.home_history_fl, "field 'mHistoryFl'", FlowLayout.class);
    target.mHistoryRl = Utils.findRequiredViewAsType(source, R.id.home_search_history_rl, "field 'mHistoryRl'", RelativeLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.home_search_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws. No base
    // unbind follows, because this class has no binding superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mEd = null;
    target.mSearchTv = null;
    target.mList = null;
    target.mDeleteIv = null;
    target.mHistoryFl = null;
    target.mHistoryRl = null;
    target.mEmptyTv = null;
  }
}
