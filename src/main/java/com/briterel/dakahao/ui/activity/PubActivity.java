/*
 * Drives a post composer with three kinds, chosen by the top tabs or by the launching intent:
 * video (type 1), pictures (type 5) and text only (type 111). Picked or captured media come back
 * through onActivityResult, which adds a thumbnail item to the horizontal adapter and the matching
 * File to imglist, and delete removes both at one index. Switching kind resets the text, the files
 * and the thumbnails. Publishing checks the kind, the text and the files, then calls the matching
 * PubPresenter method. The presenter answers through showPubSuccsee or showError, and success
 * posts PubSuccessEvent and closes the screen.
 */
package com.briterel.dakahao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.PubIvBean;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.PubIvAdapter;
import com.briterel.dakahao.ui.presenter.PubPresenter;
import com.briterel.dakahao.ui.view.PubView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PubView for the presenter callbacks and PubIvAdapter.Ivinter so the thumbnail adapter
 * can call delete with a position.
 */
public class PubActivity extends BaseActivity<BaseView,PubPresenter>implements PubView,View.OnClickListener,PubIvAdapter.Ivinter{

    private com.briterel.dakahao.views.PubView   mPubView1,mPubView2,mPubView5;
    private int type=-1;//现在选择的类型,-1未选择 1视频 5趣图 111段子
    /**
     * Starting kind read from the intent in initDatas: 1 opens picture mode and 2 opens video
     * mode.
     */
    private int typeActivity=1;

    @BindView(R.id.pub_ed)
    EditText mPubEd;
    @BindView(R.id.pub_cacel)
    TextView mPubBack;
    @BindView(R.id.pub_ok)
    TextView mPubOk;
    @BindView(R.id.pub_pic_list)
    RecyclerView mList;
    @BindView(R.id.pub_p_rl)
    RelativeLayout mPubPRl;
    @BindView(R.id.pub_v_iv)
    ImageView      mPubVIv;
    @BindView(R.id.pub_v_rl)
    RelativeLayout mPubVRl;
    @BindView(R.id.pub_textcount)
    TextView       mCountTv;
    private List<PubIvBean> ivlist;//统计动态图片的集合
    private ARecyclerBaseAdapter adapter;
    /**
     * Files to upload, kept index-parallel with ivlist so that delete can remove the same position
     * from both.
     */
    private List<File> imglist;
    @BindView(R.id.pub_top_choose_rl)
    LinearLayout pub_top_choose_rl;

    /**
     * 设置status_bar颜色
     */
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        ivlist = new ArrayList<>();
        imglist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(PubActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter receives ivlist as its data and this activity as its Ivinter callback.
        adapter = new PubIvAdapter(PubActivity.this, ivlist,PubActivity.this);
        mList.setLayoutManager(manager);
        mList.setAdapter(adapter);

        // These three tabs are looked up directly rather than through ButterKnife, and all of them
        // route to onClick.
        mPubView1 = (com.briterel.dakahao.views.PubView) findViewById(R.id.pub_1);
        mPubView2 = (com.briterel.dakahao.views.PubView) findViewById(R.id.pub_2);
        mPubView5 = (com.briterel.dakahao.views.PubView) findViewById(R.id.pub_5);
        mPubView1.setTvText("视频");
        mPubView2.setTvText("趣图");
        mPubView5.setTvText("段子");
        mPubView1.setOnClickListener(this);
        mPubView2.setOnClickListener(this);
        mPubView5.setOnClickListener(this);
        mPubPRl.setOnClickListener(this);
        mPubBack.setOnClickListener(this);
        mPubOk.setOnClickListener(this);
        mPubVRl.setOnClickListener(this);

        mPubEd.addTextChangedListener(new TextWatcher() {
            // temp holds the sequence passed to beforeTextChanged, and afterTextChanged shows 500
            // minus its length; with 12 characters the counter reads 488.
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int i = 500 - String.valueOf(temp).length();
                mCountTv.setText("还能输入" + i + "字");
            }
        });
    }

    @Override
    public void initDatas() {
        // Any value other than 1 or 2 leaves type at -1, so the user must tap a tab before picking
        // media or publishing.
        typeActivity = getIntent().getIntExtra("type", 1);
        if (typeActivity==1){
            initQt();
        }else if(typeActivity==2){
            initSp();
        }
    }

    @Override
    public PubPresenter initPresenter() {
        return new PubPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pub_1:
                initSp();
                break;
            case R.id.pub_2:
                initQt();
                break;
            case R.id.pub_5://段子
                mPubEd.setText("");
                mCountTv.setText("还能输入" + 500 + "字");
                // Text posts carry no media, so both lists are cleared and the picker, the capture
                // button and the thumbnail row are hidden.
                type=111;
                imglist.clear();
                ivlist.clear();
                mPubView1.setUnChecked();
                mPubView2.setUnChecked();
                mPubView5.setChecked();
                mPubPRl.setVisibility(View.GONE);
                mPubVRl.setVisibility(View.GONE);
                mList.setVisibility(View.GONE);
                break;
            case R.id.pub_cacel:
                onBackPressed();
                break;
            case R.id.pub_ok://type 1.视频,5.趣图,111.段子
                // Checks run in this order: kind chosen, at least one character, then files for
                // video or picture posts; text posts need no files.
                if (type==-1){
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请先选择类别");
                    return;
                }
                if (mPubEd.getText().toString().length()<1){
                    ToastUtils.getInstance().showToast(getApplicationContext(),"最少输入一个字");
                }else {
                    if (type==1){//视频
                        if (imglist.size()<1){
                            ToastUtils.getInstance().showToast(getApplicationContext(),"请选择视频上传");
                        }else {//上传
                            showDialog();
                            // Only the first file is sent, together with dulation from the last
                            // picked or recorded video, cast to int.
                            presenter.homepubvideo(imglist.get(0), mPubEd.getText().toString(),(int)dulation);
                        }
                    }else if(type==111){//上传段子
                        showDialog();
                        presenter.pubdz(mPubEd.getText().toString());
                    }else {//上传
                        if (imglist.size()<1){
                            ToastUtils.getInstance().showToast(getApplicationContext(),"最少上传一张图片");
                        }else {//上传
                            showDialog();
                            // type is passed along with the image list, so the presenter receives
                            // the post kind.
                            presenter.homepubimg(type, imglist, mPubEd.getText().toString());
                        }
                    }
                }
                break;
            case R.id.pub_p_rl://图片视频选择
                if (type==-1){
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请先选择类别");
                    return;
                }
                if (type==1){//只允许上传一份视频
                    // While one video is already in the adapter its count is 1, and a second pick
                    // is refused.
                    if (adapter.getItemCount()==1){
                        ToastUtils.getInstance().showToast(getApplicationContext(),"每次只能上传一个视频");
                        return;
                    }
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    // Request code 1 tells onActivityResult to read the chosen video's MediaStore
                    // row.
                    startActivityForResult(i, 1);
                }else {
                    if (imglist.size()<9){
                        // Matisse may return only as many images as slots remain out of nine; with
                        // 4 already chosen, maxSelectable is 5. Results come back under request
                        // code 2.
                        Matisse.from(PubActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(9-imglist.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(2);
                    }else {
                        ToastUtils.getInstance().showToast(getApplicationContext(),"最多上传9张图片");
                    }
                }
                break;
            case R.id.pub_v_rl://拍摄视频或者拍照
                if (type==-1){
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请先选择类别");
                    return;
                }
                if(type==1){//只允许上传一份视频
                    if (adapter.getItemCount()==1){
                        ToastUtils.getInstance().showToast(getApplicationContext(),"每次只能上传一个视频");
                        return;
                    }
                    //视频录制
                    PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Runs only after the audio permission is granted; onActivityResult
                            // expects RecordActivity's answer as result code 500 with a "path"
                            // extra.
                            Intent intent = new Intent(PubActivity.this, RecordActivity.class);
                            startActivityForResult(intent, 500);
                        }
                    }).checkAudioPermission(this);

                }else {
                    if (imglist.size()<9){
                        PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                            @Override
                            public void onSuccess() {
                                // Camera capture starts only once the camera permission callback
                                // reports success.
                                getPortraitByCamera();
                            }
                        }).checkCameraPermission(this);
                    }else {
                        ToastUtils.getInstance().showToast(getApplicationContext(),"最多上传9张图片");
                    }
                }
                break;
        }
    }

    /**
     * Switches to picture posts. It clears the text, files and thumbnails, refreshes the adapter,
     * marks the picture tab, and shows the media controls with the camera icon on the capture
     * button.
     */
    private void initQt() {
        mPubEd.setText("");
        mCountTv.setText("还能输入" + 500 + "字");
        type=5;
        imglist.clear();
        ivlist.clear();
        adapter.notifyDataSetChanged();
        mPubView1.setUnChecked();
        mPubView2.setChecked();
        mPubView5.setUnChecked();
        mPubPRl.setVisibility(View.VISIBLE);
        mPubVRl.setVisibility(View.VISIBLE);
        mList.setVisibility(View.VISIBLE);
        mPubVIv.setImageDrawable(getResources().getDrawable(R.mipmap.camera));
    }

    /**
     * Same reset as initQt but for video posts: the capture button shows the video icon and leads
     * to RecordActivity instead of the camera.
     */
    private void initSp() {
        mPubEd.setText("");
        mCountTv.setText("还能输入" + 500 + "字");
        type=1;
        imglist.clear();
        ivlist.clear();
        adapter.notifyDataSetChanged();
        mPubView1.setChecked();
        mPubView2.setUnChecked();
        mPubView5.setUnChecked();
        mPubPRl.setVisibility(View.VISIBLE);
        mPubVRl.setVisibility(View.VISIBLE);
        mList.setVisibility(View.VISIBLE);
        mPubVIv.setImageDrawable(getResources().getDrawable(R.mipmap.pub_video));
    }
    /**
     * Output file of the current camera capture, read back in onActivityResult for request code 3.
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
    /**
     * 通过Camera拍照
     */
    public void getPortraitByCamera() {
        // If external storage is not mounted, no capture starts and no message is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                String url = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                File mcamerFile = new File(url);
                // Each capture is named by the current millisecond time; an existing file with
                // that name is deleted and recreated empty.
                camerafile = new File(mcamerFile, "upload_" + System.currentTimeMillis() + ".jpg");
                try {
                    if (camerafile.exists()) {
                        camerafile.delete();
                    }
                    camerafile.createNewFile();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra("orientation", 0);
                // The camera writes into camerafile through a content URI built by FileProvider7;
                // request code 3 routes the result back.
                i.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider7.getUriForFile(PubActivity.this, camerafile));
                startActivityForResult(i, 3);
            } catch (ActivityNotFoundException e) {

            }
        }
    }
    /**
     *点击其他地方隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private long dulation;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: the picked video's MediaStore row supplies its duration, path and size.
        if (requestCode==1&&resultCode==RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                cursor = getContentResolver().query(uri,
                        null, null, null, null);
                cursor.moveToFirst();
                try {
                    dulation = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                }catch (Exception e){
                    // When the duration column cannot be read, a fallback of 20 is used so the
                    // upload still has a value.
                    dulation=20;
                }
                // Path and size are read from the DATA and SIZE columns.
                String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // Integer division truncates to whole megabytes. For example, 21,500,000 bytes
                // gives 20 and is accepted, while 22,020,096 bytes gives 21 and is rejected.
                Long fileSize = Long.valueOf(size) / 1024 / 1024;
                if (fileSize > 20) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请上传20M以内的视频");
                } else {
                    PubIvBean databean = new  PubIvBean();
                    // Item type 2 marks a video thumbnail; savepic uses 1 for images.
                    databean.setType(2);
                    databean.setBitmap(UtilImags.getInstance().getVideoThumbnail(videoPath, 100, 100, MediaStore.Video.Thumbnails.MICRO_KIND));
                    adapter.add(databean);
                    imglist.add(new File(videoPath));
                }
            } catch (Exception e) {
                // Any failure while reading the row, such as a null cursor or a missing column,
                // ends in this toast, and the finally block still closes the cursor.
                ToastUtils.getInstance().showToast(getApplicationContext(), "视频读取失败");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                // Each returned URI is resolved to a file path through its DATA column and handed
                // to savepic.
                List<Uri> stringArrayListExtra = Matisse.obtainResult(data);
                for (int i1 = 0; i1 < stringArrayListExtra.size(); i1++) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(stringArrayListExtra.get(i1), proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(column_index);
                     savepic(imagePath);

                }
            }
        }else if(resultCode==500){//小视频上传
            // This branch is chosen by result code 500 from RecordActivity. It sets the duration
            // to 18, and the "path" extra supplies both the thumbnail and the upload file.
            dulation=18;
            PubIvBean databean = new  PubIvBean();
            databean.setType(2);
            databean.setBitmap(UtilImags.getInstance().getVideoThumbnail(data.getStringExtra("path"), 100, 100, MediaStore.Video.Thumbnails.MICRO_KIND));
            adapter.add(databean);
            imglist.add(new File(data.getStringExtra("path")));
        }else if(requestCode==3&&resultCode==RESULT_OK){
            // camerafile was set in getPortraitByCamera and survives activity recreation through
            // onSaveInstanceState.
            String imagePath=camerafile.getAbsolutePath();
           savepic(imagePath);

        }
    }

    /**
     * Turns a file path into a type 1 thumbnail item, compressed by BitmapUtils to the 200 by 200
     * bounds, and appends the original file to imglist; both branches add the item and the file
     * the same way, so GIF and other paths end up in the same lists.
     */
    private void savepic(String imagePath) {
        if (imagePath.endsWith("gif")){
             Bitmap map = BitmapUtils.getInstance().getCompressedBitmap(imagePath, 200, 200);
             PubIvBean databean = new  PubIvBean();
             databean.setType(1);
             databean.setBitmap(map);
             adapter.add(databean);
             imglist.add(new File(imagePath));
         }else {
             String name = DateFormat.format("yyyyMMdd_hhmmss",
                     Calendar.getInstance(Locale.CHINA)) + ".png";
             Bitmap map = BitmapUtils.getInstance().getCompressedBitmap(imagePath, 200, 200);
             PubIvBean databean = new  PubIvBean();
             databean.setType(1);
             databean.setBitmap(map);
             adapter.add(databean);
             imglist.add(new File(imagePath));
         }
    }

    /**
     * 发布成功 finish
     */
    @Override
    public void showPubSuccsee() {
        // The draft is cleared and PubSuccessEvent is posted on the default EventBus for
        // subscribers elsewhere before the screen finishes.
        dimissDialog();
        mPubEd.setText("");
        imglist.clear();
        ivlist.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.getInstance().showToast(getApplicationContext(),"发布成功,请到“我的”查看");
        EventBus.getDefault().post(new PubSuccessEvent());
        finish();
    }

    /**
     * 删除列表中的东西
     * @param pos
     */
    @Override
    public void delete(int pos) {
        // Removes position pos from imglist and ivlist together and refreshes the adapter; a pos
        // outside the list changes nothing.
        for (int i=0;i<imglist.size();i++){
        if (pos==i){
            imglist.remove(i);
            ivlist.remove(i);
            adapter.notifyDataSetChanged();
        }

      }
    }
}
