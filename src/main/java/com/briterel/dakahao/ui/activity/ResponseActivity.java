/*
 * Runs a screen where the user writes a text answer for the item whose id came in the starting
 * intent, and may attach one image or one video. Attachments come from the camera, a recorder
 * screen or the gallery. They arrive in onActivityResult, are size-checked and previewed, and are
 * kept in imglist. Publishing first uploads the attachment through the presenter;
 * showUpLoadSuccess then embeds the returned URL in the answer text and sends it, and showSuccess
 * closes the screen with result code 300. The type and ispl fields, set from the popups, decide
 * which upload runs and which comment flag is sent.
 */
package com.briterel.dakahao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.ResponsePresenter;
import com.briterel.dakahao.ui.view.ResponseView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The bound header views and the buttons of both popups all send clicks to this activity, so
 * onClick dispatches on view id across the screen layout and the popup layouts.
 */
public class ResponseActivity extends BaseActivity<BaseView, ResponsePresenter> implements ResponseView, View.OnClickListener {
    @BindView(R.id.response_back)
    TextView mBackTv;
    @BindView(R.id.response_photo)
    ImageView mPhotoIV;
    @BindView(R.id.response_video)
    ImageView mVideoIV;
    @BindView(R.id.response_set)
    ImageView mSetIV;
    @BindView(R.id.response_pub)
    TextView mPubTv;

    @BindView(R.id.response_ed)
    EditText mResponseEd;
    @BindView(R.id.response_title)
    TextView mResponseTitle;
    @BindView(R.id.response_iv)
    ImageView mResponseIv;
    @BindView(R.id.response_delete_iv)
    ImageView mResponseDeleteIv;
    @BindView(R.id.response_video_iv)
    ImageView mResponseVideoIv;


    private PopupWindow mPop;
    private PopupWindow mPlPop;
    private Button mCameraBtn;
    private Button mPickBtn;
    /**
     * File the camera app writes the photo into; it is set in getPortraitByCamera and read back
     * when request code 2 returns.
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
        // Restores the camera target so the request-code-2 branch of onActivityResult still finds
        // the file after the activity is recreated.
        camerafile = (File) savedInstanceState.getSerializable("camerafile");
    }
    /**
     * Holds the chosen attachment. The buttons that open a chooser refuse while it has an entry,
     * so it normally holds at most one, and index 0 is what gets uploaded or removed.
     */
    private List<File> imglist;
    private ARecyclerBaseAdapter adapter;
    /**
     * Comment flag sent with the answer: 1 while the popup switch is on, otherwise 0, which is
     * also the default.
     */
    private int ispl = 0;
    /**
     * 1 for image, 2 for video. It is set when the photo or video button opens the chooser, and
     * read at publish time to pick the upload call and the tag wrapped around the URL.
     */
    private int type;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_response;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
        // The header title comes from the "title" extra of the starting intent.
        mResponseTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initViews() {
        mBackTv.setOnClickListener(this);
        mPubTv.setOnClickListener(this);
        mPhotoIV.setOnClickListener(this);
        mVideoIV.setOnClickListener(this);
        mSetIV.setOnClickListener(this);
        mResponseDeleteIv.setOnClickListener(this);

        // 选择图片-弹窗
        View view = View.inflate(this, R.layout.pop_choose_iv, null);
        ((RelativeLayout) view.findViewById(R.id.selectpictur_top_rl)).setOnClickListener(new View.OnClickListener() {  // 关闭
            @RequiresApi(api = 16)
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        mCameraBtn = (Button) view.findViewById(R.id.selectpictur_camera_btn);
        mPickBtn = (Button) view.findViewById(R.id.selectpictur_pick_btn);
        Button btn3 = (Button) view.findViewById(R.id.selectpictur_cacel_btn);
        mCameraBtn.setOnClickListener(this);
        mPickBtn.setOnClickListener(this);
        btn3.setOnClickListener(this);
        imglist = new ArrayList<>();
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 是否评论
        View views = View.inflate(this, R.layout.pop_resopnse_ispl, null);
        TextView tv = (TextView) views.findViewById(R.id.response_pop_ok);
        SwitchCompat isSwitch = (SwitchCompat) views.findViewById(R.id.response_pop_switch);
        tv.setOnClickListener(this);
        // Only ispl changes here; the popup's OK view just dismisses the popup, so the setting
        // applies at the next publish.
        isSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ispl = 1;
                } else {
                    ispl = 0;
                }
            }
        });
        mPlPop = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public ResponsePresenter initPresenter() {
        return new ResponsePresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.response_video://视频
                // Opening the chooser is refused while an attachment is present, keeping at most
                // one.
                if (imglist.size() < 1) {
                    type = 2;
                    mCameraBtn.setText("录制视频");
                    mPickBtn.setText("导入视频");
                    mPop.showAtLocation(mBackTv, Gravity.TOP, 0, 0);
                } else {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "只能选择一个图片或视频");
                }
                break;
            case R.id.response_delete_iv://删除图片或视频
                mResponseIv.setImageBitmap(null);
                mResponseDeleteIv.setVisibility(View.GONE);
                mResponseVideoIv.setVisibility(View.GONE);
                // Removes the single attachment so the photo and video buttons work again.
                imglist.remove(0);
                break;
            case R.id.response_photo://图片
                if (imglist.size() < 1) {
                    type = 1;
                    mCameraBtn.setText("拍照");
                    mPickBtn.setText("从相册选择");
                    mPop.showAtLocation(mBackTv, Gravity.TOP, 0, 0);
                } else {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "只能选择一个图片或视频");
                }
                break;
            case R.id.response_pop_ok://确定
                mPlPop.dismiss();
                break;
            case R.id.response_pub://回答
                // Empty text blocks publishing, even when an attachment is present.
                if (mResponseEd.getText().toString().length() < 1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请填写您的回答");
                } else {
                    showDialog();
                    // With an attachment, only the upload starts here; the answer itself is sent
                    // from showUpLoadSuccess once the presenter reports the URL. Without one, the
                    // text goes straight out with the "id" extra, or -1 if that extra is absent.
                    if (imglist.size() > 0) {
                        if (type == 1) {
                            presenter.UpLoadimg(imglist.get(0));
                        } else if (type == 2) {
                            presenter.UpLoadVideo(imglist.get(0));
                        }
                    } else {
                        presenter.response(mResponseEd.getText().toString(), ispl, getIntent().getIntExtra("id", -1));
                    }
                }
                break;
            case R.id.response_back://返回
                onBackPressed();
                break;
            case R.id.response_set://是否评论
                mPlPop.showAtLocation(mBackTv, Gravity.TOP, 0, 0);
                break;
            case R.id.selectpictur_camera_btn:// 拍照或录制视频
                if (imglist.size() > 0) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "只能选择一个照片或视频");
                } else {
                    // The label set by the video branch of onClick decides between two paths. One
                    // records through RecordActivity (request 500) after the audio permission
                    // check; the other takes a photo after the camera permission check.
                    if (mCameraBtn.getText().toString().equals("录制视频")) {
                        PermissionUtils.getInsance().setCallback( new PermissionUtils.RequestPermissionSuccessCallback() {
                            @Override
                            public void onSuccess() {
                                startActivityForResult(new Intent(ResponseActivity.this,RecordActivity.class),500);
                            }
                        }).checkAudioPermission(this);
                    } else {
                        PermissionUtils.getInsance().setCallback( new PermissionUtils.RequestPermissionSuccessCallback() {
                            @Override
                            public void onSuccess() {
                                getPortraitByCamera();
                            }
                        }).checkCameraPermission(this);
                    }
                }
                // The popup closes at once; the permission callback starts the camera or recorder
                // later.
                mPop.dismiss();
                break;
            case R.id.selectpictur_pick_btn:// 选择照片或导入视频
                if (imglist.size() > 0) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "只能选择一个照片或视频");
                } else {
                    // The same label test applies here: videos come from the gallery under request
                    // 1, images under request 3.
                    if (mPickBtn.getText().toString().equals("导入视频")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        startActivityForResult(intent, 1);
                    } else {
                        Intent resultintent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(resultintent, 3);

                    }
                }
                mPop.dismiss();
                break;
            case R.id.selectpictur_cacel_btn:
                mPop.dismiss();
                break;
        }
    }

    /**
     * Prepares a fresh upload.jpg at the external storage root and asks a camera app to fill it;
     * the result comes back under request 2. Because the file is deleted and recreated empty
     * first, a cancelled capture leaves it empty, and the length check in onActivityResult skips
     * it. Nothing happens if storage is not mounted or no camera app answers.
     */
    public void getPortraitByCamera() {
        // 判断存储卡是否可用，存储照片文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                camerafile = new File(dir, "upload.jpg");
                try {
                    if (camerafile.exists()) {
                        camerafile.delete();
                    }
                    camerafile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(android.provider.MediaStore.Images.ImageColumns.ORIENTATION, 0);
                // The camera receives the file as a URI built by FileProvider7, not as a file
                // path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, camerafile));
                startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is a gallery image, 1 a gallery video, 2 a camera photo and 500 a video
        // recorded by RecordActivity.
        switch (requestCode) {
            case 3:// PICK
                if (data != null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Reads the picked image's file path from the media store DATA column so that
                    // savepic can open the file directly.
                    Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String photopath = cursor.getString(column_index);
                    savepic(photopath);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        ContentResolver cr = getContentResolver();
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        String path;
                        String vedioname;
                        String len;
                        try {
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            vedioname = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            len = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        } finally {
                            cursor.close();
                        }
                        // Size in whole MiB by integer division. For example, 22,020,096 bytes
                        // gives 21 and is refused, while 20.9 MiB rounds down to 20 and passes.
                        Long time = Long.parseLong(len) / 1024 / 1024;
                        if (time > 20) {
                            ToastUtils.getInstance().showToast(getApplicationContext(), "请上传20M以内的视频");
                        } else {
                            mResponseIv.setImageBitmap(UtilImags.getInstance().getVideoThumbnail(path, 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND));
                            mResponseVideoIv.setVisibility(View.VISIBLE);
                            mResponseDeleteIv.setVisibility(View.VISIBLE);
                            imglist.add(new File(path));
                        }
                    } catch (Exception |OutOfMemoryError e) {
                    }
                }
                break;
            case 2:// CAMERA
                // More than 10 bytes means the camera actually wrote a photo into the empty file
                // that getPortraitByCamera left.
                if (camerafile.exists() && camerafile.length() > 10) {
                    String picpath = camerafile.getAbsolutePath();
                    savepic(picpath);
                }
                break;
            case 500:
                if (data != null){
                    // Kept in the video field so showSuccess can delete the recorded file after
                    // publishing; gallery-picked videos never set this field, so they stay in
                    // place.
                    video = new File(data.getStringExtra("path"));
                    mResponseIv.setImageBitmap(UtilImags.getInstance().getVideoThumbnail(video.getAbsolutePath(), 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND));
                    imglist.add(video);
                    mResponseDeleteIv.setVisibility(View.VISIBLE);
                    mResponseVideoIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private File video;
    /**
     * Measures size the same way as videos (whole MiB, over 20 refused), shows a compressed
     * preview and records the attachment. A path ending in "gif" keeps the original file, so it
     * uploads unchanged. Any other image is uploaded as the compressed bitmap, saved under a new
     * timestamped .png name in the folder from UtilImags.SHOWFILEURL.
     */
    private void savepic(String photopath) {
        File file = new File(photopath);
        long len = file.length() / 1024 / 1024;
        if (len > 20) {
            ToastUtils.getInstance().showToast(getApplicationContext(), "请选择小于20M的图片");
        } else {
            if (photopath.endsWith("gif")) {
                Bitmap bm = BitmapUtils.getInstance().getCompressedBitmap(photopath, 200, 200);
                mResponseIv.setImageBitmap(bm);
                mResponseDeleteIv.setVisibility(View.VISIBLE);
                imglist.add(file);
            } else {
                // The name follows the pattern yyyyMMdd_hhmmss, where hh is the 12-hour field.
                CharSequence formatDate = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
                Bitmap bm = BitmapUtils.getInstance().getCompressedBitmap(photopath, 200, 200);
                mResponseIv.setImageBitmap(bm);
                mResponseDeleteIv.setVisibility(View.VISIBLE);
                imglist.add(UtilImags.getInstance().saveBitmapFile(bm, UtilImags.SHOWFILEURL(this) + formatDate, 50));
            }
        }

    }

    @Override
    public void showSuccess() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "发表成功");
        // Result code 300 tells the calling screen that an answer was published.
        setResult(300);
        // Only a video recorded through RecordActivity is deleted, because only request 500
        // assigns the video field.
        if (type == 2){
            if (video != null && video.exists()){
                video.delete();
            }
        }
        finish();
    }

    @Override
    public void showUpLoadSuccess(String url) {
        if (type == 1) {
            presenter.response(mResponseEd.getText().toString() + "<dkhImg>" + url + "</dkhImg>", ispl, getIntent().getIntExtra("id", -1));
        } else if (type == 2) {
            presenter.response(mResponseEd.getText().toString() + "<dkhVideo>" + url + "</dkhVideo>", ispl, getIntent().getIntExtra("id", -1));
        }

    }
}
