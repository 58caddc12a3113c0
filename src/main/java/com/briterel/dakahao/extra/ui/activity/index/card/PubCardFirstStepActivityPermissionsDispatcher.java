/*
 * Gates the activity's photo capture behind the camera permission. getPhotoWithPermissionCheck
 * calls getPhoto at once when the permission is already held. Otherwise it stores a pending
 * request in a static field and either lets the activity show its rationale or asks the system
 * directly. The activity must pass its permission results to onRequestPermissionsResult. On
 * success that method runs the pending request's grant; on refusal it picks the never-ask-again or
 * denied callback. Either way it then clears the pending request.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PubCardFirstStepActivityPermissionsDispatcher {
  private static final int REQUEST_GETPHOTO = 1;

  private static final String[] PERMISSION_GETPHOTO = new String[]{"android.permission.CAMERA"};

  /**
   * Holds the single request awaiting a result. A second call before the result arrives replaces
   * it, so only the latest requestCode reaches getPhoto.
   */
  private static GrantableRequest PENDING_GETPHOTO;

  private PubCardFirstStepActivityPermissionsDispatcher() {
  }

  static void getPhotoWithPermissionCheck(@NonNull PubCardFirstStepActivity target, int requestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPHOTO)) {
      target.getPhoto(requestCode);
    } else {
      // The caller's requestCode is kept here because the system request always uses
      // REQUEST_GETPHOTO, never the caller's code.
      PENDING_GETPHOTO = new PubCardFirstStepActivityGetPhotoPermissionRequest(target, requestCode);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHOTO)) {
        target.showRationaleForPhoto(PENDING_GETPHOTO);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPHOTO, REQUEST_GETPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PubCardFirstStepActivity target,
                                         int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_GETPHOTO != null) {
            PENDING_GETPHOTO.grant();
          }
        } else {
          // After a denial, the absence of a rationale prompt is taken to mean the user chose
          // never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHOTO)) {
            target.onPhotoNeverAskAgain();
          } else {
            target.onGetPhotoDenied();
          }
        }
        PENDING_GETPHOTO = null;
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly, so the static pending field does not keep a finished activity
   * alive. Each callback does nothing once the activity has been collected.
   */
  private static final class PubCardFirstStepActivityGetPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<PubCardFirstStepActivity> weakTarget;

    private final int requestCode;

    private PubCardFirstStepActivityGetPhotoPermissionRequest(@NonNull PubCardFirstStepActivity target,
                                                              int requestCode) {
      this.weakTarget = new WeakReference<>(target);
      this.requestCode = requestCode;
    }

    @Override
    public void proceed() {
      PubCardFirstStepActivity target = weakTarget.get();
      if (target == null) {
          return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_GETPHOTO, REQUEST_GETPHOTO);
    }

    @Override
    public void cancel() {
      PubCardFirstStepActivity target = weakTarget.get();
      if (target == null) {
          return;
      }
      target.onGetPhotoDenied();
    }

    @Override
    public void grant() {
      PubCardFirstStepActivity target = weakTarget.get();
      if (target == null) {
          return;
      }
      target.getPhoto(requestCode);
    }
  }
}
