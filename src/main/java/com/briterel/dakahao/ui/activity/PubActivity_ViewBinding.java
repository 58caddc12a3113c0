/*
 * Binds nine views of a PubActivity to its fields by resource id and clears them again on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is absent from
 * the source view or the view is not of the requested class. The fields are plain assignments, so
 * the activity reads them directly after the constructor returns and must not use them after
 * unbind.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class PubActivity_ViewBinding implements Unbinder {
  private PubActivity target;

  @UiThread
  public PubActivity_ViewBinding(PubActivity target) {
    // Without an explicit source view, the whole window's decor view is searched, so any view in
    // the activity's layout can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubActivity_ViewBinding(PubActivity target, View source) {
    // The target is remembered so that unbind can later clear the same activity's fields.
    this.target = target;

    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.pub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBack = Utils.findRequiredViewAsType(source, R.id.pub_cacel, "field 'mPubBack'", TextView.class);
    target.mPubOk = Utils.findRequiredViewAsType(source, R.id.pub_ok, "field 'mPubOk'", TextView.class);
    target.mPubVRl = Utils.findRequiredViewAsType(source, R.id.pub_v_rl, "field 'mPubVRl'", RelativeLayout.class);
    target.mPubVIv = Utils.findRequiredViewAsType(source, R.id.pub_v_iv, "field 'mPubVIv'", ImageView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.pub_textcount, "field 'mCountTv'", TextView.class);
    target.mPubPRl = Utils.findRequiredViewAsType(source, R.id.pub_p_rl, "field 'mPubPRl'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.pub_pic_list, "field 'mList'", RecyclerView.class);
    target.pub_top_choose_rl = Utils.findRequiredViewAsType(source, R.id.pub_top_choose_rl, "field 'pub_top_choose_rl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubActivity target = this.target;
    // Unbind works once: the stored target is nulled before the fields are cleared, so a second
    // call finds null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPubEd = null;
    target.mPubBack = null;
    target.mPubOk = null;
    target.mPubVRl = null;
    target.mPubVIv = null;
    target.mCountTv = null;
    target.mPubPRl = null;
    target.mList = null;
    target.pub_top_choose_rl = null;
  }
}
