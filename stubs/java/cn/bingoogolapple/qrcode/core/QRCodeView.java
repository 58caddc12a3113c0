/*
 * Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), not served: the camera is a
 * device, not rebuilt. This view keeps the camera's and the scan's state, shows the scan box while
 * spotting, and hands a code put in front of the camera (showCodeToCamera, as a test does) to its
 * delegate on the main thread. Opening the camera without the CAMERA permission fails as on a
 * device.
 */
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraOpen = false;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
    }

    /** Stops scanning and hides the box too. */
    public void stopCamera() {
        spotting = false;
        scanBoxView.setVisibility(GONE);
        cameraOpen = false;
    }

    /** Shows the box and scans, once the camera is open. */
    public void startSpotAndShowRect() {
        if (cameraOpen) {
            spotting = true;
            scanBoxView.setVisibility(VISIBLE);
        }
    }

    /** The stand-in's camera has no light to switch. */
    public void openFlashlight() {
    }

    /** The stand-in's camera has no light to switch. */
    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * The stand-in's camera sees code. While scanning it is read and handed to the delegate, and
     * scanning stops, as after any read code; false when nothing was scanning.
     */
    public boolean showCodeToCamera(final String code) {
        if (!spotting) {
            return false;
        }
        spotting = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(code);
                }
            }
        });
        return true;
    }
}
