/*
 * Binds each annotated view of ResponseActivity by looking up its id in a source view and casting
 * it to the field's type; unbind clears them all. Utils.findRequiredViewAsType receives the field
 * name so that a missing or mistyped view can be reported by name. Binding is marked for the UI
 * thread, and unbind may run only once per binding.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class ResponseActivity_ViewBinding implements Unbinder {
  private ResponseActivity target;

  @UiThread
  public ResponseActivity_ViewBinding(ResponseActivity target) {
    // Without an explicit source view, ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResponseActivity_ViewBinding(ResponseActivity target, View source) {
    this.target = target;

    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.response_photo, "field 'mPhotoIV'", ImageView.class);
    target.mVideoIV = Utils.findRequiredViewAsType(source, R.id.response_video, "field 'mVideoIV'", ImageView.class);
    target.mSetIV = Utils.findRequiredViewAsType(source, R.id.response_set, "field 'mSetIV'", ImageView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.response_back, "field 'mBackTv'", TextView.class);
    target.mPubTv = Utils.findRequiredViewAsType(source, R.id.response_pub, "field 'mPubTv'", TextView.class);
    target.mResponseEd = Utils.findRequiredViewAsType(source, R.id.response_ed, "field 'mResponseEd'", EditText.class);
    target.mResponseTitle = Utils.findRequiredViewAsType(source, R.id.response_title, "field 'mResponseTitle'", TextView.class);
    target.mResponseIv = Utils.findRequiredViewAsType(source, R.id.response_iv, "field 'mResponseIv'", ImageView.class);
    target.mResponseDeleteIv = Utils.findRequiredViewAsType(source, R.id.response_delete_iv, "field 'mResponseDeleteIv'", ImageView.class);
    target.mResponseVideoIv = Utils.findRequiredViewAsType(source, R.id.response_video_iv, "field 'mResponseVideoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponseActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbind.
    target.mPhotoIV = null;
    target.mVideoIV = null;
    target.mSetIV = null;
    target.mBackTv = null;
    target.mPubTv = null;
    target.mResponseEd = null;
    target.mResponseTitle = null;
    target.mResponseIv = null;
    target.mResponseDeleteIv = null;
    target.mResponseVideoIv = null;
  }
}
