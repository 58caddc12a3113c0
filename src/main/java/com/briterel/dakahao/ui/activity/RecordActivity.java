package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.ui.presenter.NullPresenter;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records a short video with the camera (android.hardware.Camera and MediaRecorder) for
 * PubActivity and ResponseActivity, which open it for a result: "finish" returns result code
 * RESULT_RECORDED with the file's path in the extra "path"; "one more" throws the recording away.
 * The callers check camera, microphone and storage permissions before opening it.
 */
public class RecordActivity extends BaseActivity<BaseView, NullPresenter> implements SurfaceHolder.Callback {

    /**
     * Result code of a finished recording; the callers also open this screen with it as the
     * request code.
     */
    private static final int RESULT_RECORDED = 500;
    /**
     * The callers refuse videos over 20 MB, so a recording stops there.
     */
    private static final long MAX_FILE_SIZE = 20L * 1024 * 1024;

    @BindView(R.id.camera_show_view)
    SurfaceView cameraShowView;
    @BindView(R.id.video_flash_light)
    ImageView videoFlashLight;
    @BindView(R.id.video_time)
    Chronometer videoTime;
    @BindView(R.id.swicth_camera)
    ImageView swicthCamera;
    @BindView(R.id.record_button)
    ImageView recordButton;
    @BindView(R.id.record_bottom_rl)
    RelativeLayout mBottomRl;
    @BindView(R.id.record_onemore)
    Button mOneMoreBtn;
    @BindView(R.id.record_finish)
    Button mFinishBtn;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isRecording;
    private boolean flashOn;
    private File videoFile;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public NullPresenter initPresenter() {
        // No presenter: nothing here talks to the server.
        return null;
    }

    @Override
    public void initViews() {
        surfaceHolder = cameraShowView.getHolder();
        surfaceHolder.addCallback(this);
        mBottomRl.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isRecording) {
            stopRecording();
        }
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        if (isRecording) {
            stopRecording();
        }
        releaseCamera();
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_flash_light:
                switchFlash();
                break;
            case R.id.swicth_camera:
                // The camera cannot change while it records.
                if (!isRecording) {
                    cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                            ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    releaseCamera();
                    openCamera();
                }
                break;
            case R.id.record_button:
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
            case R.id.record_onemore:
                deleteVideo();
                videoTime.setBase(SystemClock.elapsedRealtime());
                mBottomRl.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                break;
            case R.id.record_finish:
                if (videoFile != null && videoFile.exists()) {
                    setResult(RESULT_RECORDED, new Intent().putExtra("path", videoFile.getAbsolutePath()));
                }
                finish();
                break;
            case R.id.recoed_back:
                if (isRecording) {
                    stopRecording();
                }
                deleteVideo();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera of the chosen facing (the first camera when there is none of it) and starts
     * the preview on the surface, turned for a portrait screen.
     */
    private void openCamera() {
        try {
            camera = Camera.open(findCamera(cameraFacing));
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            ToastUtils.getInstance().showToast(getApplicationContext(), "无法打开相机");
        }
        flashOn = false;
        videoFlashLight.setSelected(false);
        // Front cameras have no flash.
        videoFlashLight.setVisibility(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? View.VISIBLE : View.GONE);
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns the torch of the back camera on or off.
     */
    private void switchFlash() {
        if (camera == null || cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        videoFlashLight.setSelected(flashOn);
    }

    /**
     * Records into a new mp4 file in the app's movies folder until the record button is pressed
     * again or the file reaches MAX_FILE_SIZE.
     */
    private void startRecording() {
        if (camera == null) {
            ToastUtils.getInstance().showToast(getApplicationContext(), "无法打开相机");
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "movies");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoFile = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        int cameraId = findCamera(cameraFacing);
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
        } else {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        }
        mediaRecorder.setMaxFileSize(MAX_FILE_SIZE);
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    stopRecording();
                }
            }
        });
        // The file plays upright: the back camera's picture is turned 90 degrees, the front's 270.
        mediaRecorder.setOrientationHint(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            deleteVideo();
            ToastUtils.getInstance().showToast(getApplicationContext(), "录制失败");
            return;
        }
        isRecording = true;
        recordButton.setSelected(true);
        swicthCamera.setVisibility(View.GONE);
        videoTime.setBase(SystemClock.elapsedRealtime());
        videoTime.start();
    }

    /**
     * Ends the recording and offers "one more" and "finish". A recording too short to hold any
     * frame leaves no file and only the record button.
     */
    private void stopRecording() {
        isRecording = false;
        videoTime.stop();
        recordButton.setSelected(false);
        swicthCamera.setVisibility(View.VISIBLE);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then unusable.
            e.printStackTrace();
            deleteVideo();
        }
        releaseRecorder();
        if (videoFile != null) {
            recordButton.setVisibility(View.GONE);
            mBottomRl.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.getInstance().showToast(getApplicationContext(), "录制时间太短");
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void deleteVideo() {
        if (videoFile != null) {
            videoFile.delete();
            videoFile = null;
        }
    }
}
