/*
 * Replaces the background image with either a new camera photo or a gallery pick. For the camera,
 * onClick asks PermissionUtils for camera permission, then getPortraitByCamera prepares upload.jpg
 * on external storage and starts the capture with request code 3. For the gallery, the pick starts
 * with request code 2. onActivityResult turns either result into a file path, and savepic re-saves
 * the image under a timestamped name and passes the file to ChangeBackPresenter.changeCover. The
 * presenter answers through showSuccess, which posts a UCoverChangeEvent on the default EventBus
 * for other screens, or through showError.
 */
package com.briterel.dakahao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.event.UCoverChangeEvent;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.ui.presenter.ChangeBackPresenter;
import com.briterel.dakahao.ui.view.ChangeBackView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ChangeBackActivity extends ToolbarBaseActivity<BaseView,ChangeBackPresenter> implements ChangeBackView,View.OnClickListener {

    @BindView(R.id.changeback_camera_rl)
    RelativeLayout mCameraRl;
    @BindView(R.id.changeback_pick_rl)
    RelativeLayout mPickRl;

    /**
     * Holds the file the camera writes to. getPortraitByCamera sets it, and the request-3 branch
     * of onActivityResult reads it.
     */
    private File camerafile;

    // The camera writes into camerafile, so it is kept when this screen is rebuilt while the
    // camera app is in front.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camerafile", camerafile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        camerafile = (File) savedInstanceState.getSerializable("camerafile");
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected int getSubTitleColor() {
        return -1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_changeback;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initViews() {

        mCameraRl.setOnClickListener(this);
        mPickRl.setOnClickListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChangeBackPresenter(this,this,this);
    }

    @Override
    protected String getSubTitleName() {
        return "更换背景";
    }

    @Override
    public void showError() {
        // Closes any progress dialog, then shows the base class's generic error through
        // showErrors.
        dimissDialog();
        showErrors();
    }

    @Override
    public void showSuccess() {
        ToastUtils.getInstance().showToast(getApplication(),"更换成功");
        // Other screens subscribed to UCoverChangeEvent learn of the change this way, and this
        // screen stays open.
        EventBus.getDefault().post(new UCoverChangeEvent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.changeback_camera_rl:
                //检查拍照权限是否申请
                PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        getPortraitByCamera();
                    }
                }).checkCameraPermission(this);
                break;
            case R.id.changeback_pick_rl:
                // The result of this pick arrives in onActivityResult under request code 2.
                Intent Loaclintent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Loaclintent, 2);
                break;
        }
    }

    public void getPortraitByCamera()
    {
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, the camera click does nothing at all.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File SDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                camerafile = new File(SDir, "upload.jpg");

                try {
                    // Any earlier upload.jpg is deleted and recreated empty, so each capture
                    // writes into a fresh file at the same fixed path. A failure here is only
                    // logged, and the capture still starts.
                    if (camerafile.exists()) {
                        camerafile.delete();
                    }
                    camerafile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent picture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                picture.putExtra("orientation", 0);
                // Passing a Uri as EXTRA_OUTPUT makes the camera app write the full image into
                // camerafile, so the result intent is not needed to read it.
                picture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, camerafile));
                startActivityForResult(picture, 3);

            } catch (ActivityNotFoundException e) {

            }
        }
    }

    @Override
    public void onActivityResult(int resquestCode,int resultCode,Intent it)
    {
        super.onActivityResult(resquestCode,resultCode,it);
        // resultCode -1 is Activity.RESULT_OK. The pick branch reads the DATA column of the
        // returned Uri to get a file path. Each early return below (no cursor, empty cursor, null
        // path) leaves the background unchanged.
        if(resquestCode==2&&resultCode==-1&&it!=null)
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(it.getData(), proj, null, null, null);
            if (cursor == null) {
                return;
            }
            int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return;
            }
            String create_path=cursor.getString(column_index);//取得图片路径
            if (create_path == null) {
                return;
            }
            savepic(create_path);
        }else
        if(resquestCode == 3 && resultCode == -1){
            // The path comes from camerafile, which getPortraitByCamera set before starting the
            // capture, or which is rebuilt from the same fixed location after recreation.
            if (camerafile == null) {
                camerafile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "upload.jpg");
            }
            String create_path = camerafile.getAbsolutePath();
            savepic(create_path);
        }
    }

    private void savepic(String create_path)
    {
        // The yyyyMMdd_hhmmss pattern yields a 15-character name (8 date digits, an underscore and
        // 6 time digits), and ".png" is appended.
        String timeStamp = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)).toString();
        String imageFileName = timeStamp + ".png";

        Bitmap bitmap = BitmapUtils.getInstance().getCompressedBitmap(create_path, 200,200);
        // The bitmap is compressed with both size arguments at 200 and written under the
        // SHOWFILEURL directory with a quality argument of 50. The resulting file, not the
        // original at create_path, is what changeCover receives.
        File mfile = UtilImags.getInstance().saveBitmapFile(bitmap, UtilImags.SHOWFILEURL(this)+imageFileName,50);

        presenter.changeCover(mfile);
    }
}
