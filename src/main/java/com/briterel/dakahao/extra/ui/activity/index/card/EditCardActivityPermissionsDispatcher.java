/*
 * Gates EditCardActivity's photo picking on the camera permission. When the permission is already
 * granted, getPhoto runs directly. Otherwise a pending request holding the slot's request code is
 * stored, and either the rationale dialog is shown or the system is asked.
 * onRequestPermissionsResult then grants the pending request or reports a denial, and clears it.
 * Only one pending request is held, so a second check made before the result arrives replaces the
 * first.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class EditCardActivityPermissionsDispatcher {
  /**
   * This is the system permission request code; it is separate from the image-slot code stored in
   * the pending request.
   */
  private static final int REQUEST_GETPHOTO = 0;

  private static GrantableRequest PENDING_GETPHOTO;

  private static final String[] PERMISSION_GETPHOTO = new String[] {Manifest.permission.CAMERA};

  private EditCardActivityPermissionsDispatcher() {
  }

  static void getPhotoWithPermissionCheck(@NonNull EditCardActivity target, int requestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPHOTO)) {
      target.getPhoto(requestCode);
    } else {
      PENDING_GETPHOTO = new EditCardActivityGetPhotoPermissionRequest(target, requestCode);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHOTO)) {
        target.showRationaleForPhoto(PENDING_GETPHOTO);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPHOTO, REQUEST_GETPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull EditCardActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_GETPHOTO != null) {
            PENDING_GETPHOTO.grant();
          }
        } else {
          // A denial after which the system no longer advises a rationale is treated as "never ask
          // again".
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
   * Holds the activity weakly so the static pending slot does not keep a destroyed screen alive;
   * each callback does nothing once the activity is gone.
   */
  private static final class EditCardActivityGetPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<EditCardActivity> weakTarget;
    private final int requestCode;

    private EditCardActivityGetPhotoPermissionRequest(@NonNull EditCardActivity target,
        int requestCode) {
      this.weakTarget = new WeakReference<>(target);
      this.requestCode = requestCode;
    }

    @Override public void proceed() {
      EditCardActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETPHOTO, REQUEST_GETPHOTO);
    }

    @Override public void cancel() {
      EditCardActivity target = weakTarget.get();
      if (target == null) return;
      target.onGetPhotoDenied();
    }

    @Override public void grant() {
      EditCardActivity target = weakTarget.get();
      if (target == null) return;
      target.getPhoto(requestCode);
    }
  }
}
