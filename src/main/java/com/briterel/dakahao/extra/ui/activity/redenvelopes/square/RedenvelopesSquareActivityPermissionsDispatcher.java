/*
 * Routes the scan action of the red-envelope square screen through a camera permission check.
 * goSacnWithPermissionCheck runs the action at once when the permission is held, and otherwise
 * shows a rationale or asks the system. The activity must pass its permission result to
 * onRequestPermissionsResult, which finishes the flow. Both request paths use the same request
 * code, so answers from either land in the same case.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RedenvelopesSquareActivityPermissionsDispatcher {
    /**
     * Only this code is handled in onRequestPermissionsResult; any other code falls to the default
     * branch and is ignored.
     */
    private static final int REQUEST_GOSACN = 2;

    private static final String[] PERMISSION_GOSACN = new String[]{"android.permission.CAMERA"};

    private RedenvelopesSquareActivityPermissionsDispatcher() {
    }

    /**
     * Three outcomes: with the permission held, goSacn runs directly; after an earlier denial, a
     * PermissionRequest goes to the activity's rationale UI so the user decides whether to ask
     * again; otherwise the system dialog is requested.
     */
    static void goSacnWithPermissionCheck(@NonNull RedenvelopesSquareActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOSACN)) {
            target.goSacn();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOSACN)) {
            target.showRationaleForCamera(new RedenvelopesSquareActivityGoSacnPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOSACN, REQUEST_GOSACN);
        }
    }

    static void onRequestPermissionsResult(@NonNull RedenvelopesSquareActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GOSACN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.goSacn();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOSACN)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the rationale UI resume or drop the request later; the activity is held weakly so a
     * pending dialog does not keep a finished activity alive, and both methods do nothing once it
     * is gone.
     */
    private static final class RedenvelopesSquareActivityGoSacnPermissionRequest implements PermissionRequest {
        private final WeakReference<RedenvelopesSquareActivity> weakTarget;

        private RedenvelopesSquareActivityGoSacnPermissionRequest(@NonNull RedenvelopesSquareActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RedenvelopesSquareActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_GOSACN, REQUEST_GOSACN);
        }

        @Override
        public void cancel() {
            RedenvelopesSquareActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
