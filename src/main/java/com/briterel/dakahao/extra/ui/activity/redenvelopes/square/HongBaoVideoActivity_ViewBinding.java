/*
 * Binds every view field of a HongBaoVideoActivity: the video view, the back button, the progress
 * bar, the title, message and code texts, the code panel, the nine code buttons, and the error and
 * success panels with their tap targets. It finds each one by id in a source view and casts it to
 * the field's type. The one-argument constructor uses the window's decor view as the source.
 * unbind nulls the same fields and can be called only once.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.view.CircleTextView;

public class HongBaoVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound until unbind; a null value marks the bindings as already
   * cleared.
   */
  private HongBaoVideoActivity target;

  @UiThread
  public HongBaoVideoActivity_ViewBinding(HongBaoVideoActivity target) {
    // The decor view contains the whole content hierarchy, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongBaoVideoActivity_ViewBinding(HongBaoVideoActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // field description string names the field in that failure message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CircleTextView.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    // The nine code buttons are bound one by one; the activity attaches its click listener to each
    // of them in initDatas.
    target.code1 = Utils.findRequiredViewAsType(source, R.id.code1, "field 'code1'", CircleTextView.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.code2, "field 'code2'", CircleTextView.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.code3, "field 'code3'", CircleTextView.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.code4, "field 'code4'", CircleTextView.class);
    target.code5 = Utils.findRequiredViewAsType(source, R.id.code5, "field 'code5'", CircleTextView.class);
    target.code6 = Utils.findRequiredViewAsType(source, R.id.code6, "field 'code6'", CircleTextView.class);
    target.code7 = Utils.findRequiredViewAsType(source, R.id.code7, "field 'code7'", CircleTextView.class);
    target.code8 = Utils.findRequiredViewAsType(source, R.id.code8, "field 'code8'", CircleTextView.class);
    target.code9 = Utils.findRequiredViewAsType(source, R.id.code9, "field 'code9'", CircleTextView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", RelativeLayout.class);
    // tv_success and tv_repeat get their listeners in initViews, which needs them bound by this
    // point.
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongBaoVideoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // its views after unbinding.
    target.mVideoView = null;
    target.back = null;
    target.progressBar = null;
    target.tv_title = null;
    target.tv_msg = null;
    target.thumb = null;
    target.tv_code = null;
    target.ll_code = null;
    target.tv_repeat = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
    target.code6 = null;
    target.code7 = null;
    target.code8 = null;
    target.code9 = null;
    target.ll_error = null;
    target.tv_error = null;
    target.ll_success = null;
    target.tv_success = null;
  }
}
