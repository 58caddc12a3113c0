/*
 * ButterKnife binder that fills PubTcActivity's nine view fields, including the text box, the
 * buttons, the image and camera areas, the counter and both RecyclerViews. The constructor looks
 * each id up in the given root view, by default the decor view, and findRequiredViewAsType fails
 * on a missing view or a wrong type. unbind sets every field back to null and forgets the target.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class PubTcActivity_ViewBinding implements Unbinder {
  private PubTcActivity target;

  @UiThread
  public PubTcActivity_ViewBinding(PubTcActivity target) {
    // Binds against the decor view, so the activity's layout has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubTcActivity_ViewBinding(PubTcActivity target, View source) {
    this.target = target;

    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.tcpub_ed, "field 'mPubEd'", EditText.class);
    target.mPubBack = Utils.findRequiredViewAsType(source, R.id.tcpub_cacel, "field 'mPubBack'", TextView.class);
    target.mPubOk = Utils.findRequiredViewAsType(source, R.id.tcpub_ok, "field 'mPubOk'", TextView.class);
    target.mPubVRl = Utils.findRequiredViewAsType(source, R.id.tcpub_v_rl, "field 'mPubVRl'", RelativeLayout.class);
    target.mPubVIv = Utils.findRequiredViewAsType(source, R.id.tcpub_v_iv, "field 'mPubVIv'", ImageView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tcpub_textcount, "field 'mCountTv'", TextView.class);
    target.mPubPRl = Utils.findRequiredViewAsType(source, R.id.tcpub_p_rl, "field 'mPubPRl'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.tcpub_pic_list, "field 'mList'", RecyclerView.class);
    target.mTcTypeList = Utils.findRequiredViewAsType(source, R.id.pub_type_recycler, "field 'mTcTypeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTcActivity target = this.target;
    // Calling unbind again throws, because the first call already cleared target.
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
    target.mTcTypeList = null;
  }
}
