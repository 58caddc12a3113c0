/*
 * Binds the seven views of a PubProblemCheckActivity to its fields by resource id and clears them
 * on unbind. Each view is looked up with Utils.findRequiredViewAsType, which fails on a missing id
 * or a wrong view class. The activity attaches its listeners and text watcher to these fields, so
 * they must be bound before its initViews and initDatas run.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class PubProblemCheckActivity_ViewBinding implements Unbinder {
  private PubProblemCheckActivity target;

  @UiThread
  public PubProblemCheckActivity_ViewBinding(PubProblemCheckActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubProblemCheckActivity_ViewBinding(PubProblemCheckActivity target, View source) {
    this.target = target;

    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.pub_search_back, "field 'mBackTv'", TextView.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.pub_search_next, "field 'mNextTv'", TextView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.pub_search_ed, "field 'mSearchEd'", EditText.class);
    target.mCacelIv = Utils.findRequiredViewAsType(source, R.id.pub_search_cacle, "field 'mCacelIv'", ImageView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.pub_search_tv, "field 'mSearchTv'", TextView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.pub_search_empty, "field 'mEmptyTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.pub_search_list, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubProblemCheckActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.mNextTv = null;
    target.mSearchEd = null;
    target.mCacelIv = null;
    target.mSearchTv = null;
    target.mEmptyTv = null;
    target.mList = null;
  }
}
