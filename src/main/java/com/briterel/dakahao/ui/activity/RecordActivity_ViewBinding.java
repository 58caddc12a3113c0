/*
 * Wires the views of RecordActivity's layout into its fields and routes their clicks to its
 * onClick, then undoes both. The constructor looks each id up under a root view and stores typed
 * references on the activity. It also keeps its own references to the clickable views, so that
 * unbind can later detach their listeners. Six views get listeners, and all of them call the same
 * onClick with the tapped view, so the activity must tell them apart itself. unbind may run once
 * per binding; a second call throws.
 */
package com.briterel.dakahao.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private RecordActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so their listeners can still
   * be removed after those fields are nulled.
   */
  private View videoFlashLightView;

  private View swicthCameraView;

  private View recordButtonView;

  private View mOneMoreBtnView;

  private View mFinishBtnView;

  private View recoedBackView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup's message string names the field and method it serves, and appears in the
    // exception thrown when the id is absent or the view has the wrong type.
    target.cameraShowView = Utils.findRequiredViewAsType(source, R.id.camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.video_flash_light, "field 'videoFlashLight' and method 'onClick'");
    target.videoFlashLight = Utils.castView(view, R.id.video_flash_light, "field 'videoFlashLight'", ImageView.class);
    videoFlashLightView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.swicth_camera, "field 'swicthCamera' and method 'onClick'");
    target.swicthCamera = Utils.castView(view, R.id.swicth_camera, "field 'swicthCamera'", ImageView.class);
    swicthCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onClick'");
    target.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", ImageView.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.record_bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.record_onemore, "field 'mOneMoreBtn' and method 'onClick'");
    target.mOneMoreBtn = Utils.castView(view, R.id.record_onemore, "field 'mOneMoreBtn'", Button.class);
    mOneMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = Utils.castView(view, R.id.record_finish, "field 'mFinishBtn'", Button.class);
    mFinishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.recoed_back, "method 'onClick'");
    recoedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second call lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity even if a later
    // step fails.
    this.target = null;

    target.cameraShowView = null;
    target.videoFlashLight = null;
    target.videoTime = null;
    target.swicthCamera = null;
    target.recordButton = null;
    target.mBottomRl = null;
    target.mOneMoreBtn = null;
    target.mFinishBtn = null;

    // Each listener captures the activity, so detaching them drops those references from the
    // views.
    videoFlashLightView.setOnClickListener(null);
    videoFlashLightView = null;
    swicthCameraView.setOnClickListener(null);
    swicthCameraView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    mOneMoreBtnView.setOnClickListener(null);
    mOneMoreBtnView = null;
    mFinishBtnView.setOnClickListener(null);
    mFinishBtnView = null;
    recoedBackView.setOnClickListener(null);
    recoedBackView = null;
  }
}
