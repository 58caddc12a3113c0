package com.briterel.dakahao.utils;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 运行时权限。Asks for what taking a photo or recording needs and runs the callback once all of it
 * is granted. A refusal shows a toast and the callback does not run.
 */
public class PermissionUtils {

    private static PermissionUtils insance;
    private RequestPermissionSuccessCallback callback;

    public interface RequestPermissionSuccessCallback {
        void onSuccess();
    }

    public static synchronized PermissionUtils getInsance() {
        if (insance == null) {
            insance = new PermissionUtils();
        }
        return insance;
    }

    /** The callback for the next check; it replaces the one given before. */
    public PermissionUtils setCallback(RequestPermissionSuccessCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Camera, and storage for the file the camera writes. */
    public void checkCameraPermission(Activity activity) {
        request(activity, "拍照需要相机和存储权限", Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Microphone and camera for recording a video, and storage for the file. */
    public void checkAudioPermission(Activity activity) {
        request(activity, "录制需要麦克风、相机和存储权限", Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void request(final Activity activity, final String deniedText, String... permissions) {
        final RequestPermissionSuccessCallback current = callback;
        AndPermission.with(activity)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (current != null) {
                            current.onSuccess();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.getInstance().showToast(activity, deniedText);
                    }
                })
                .start();
    }
}
