/*
 * Composes and publishes a post. The presenter first loads the category labels (initDatas, then
 * showLable), and picking one in the grid sets type. Images can be attached only after that, up to
 * nine in total, from the Matisse gallery picker (request code 2) or the camera (request code 3).
 * savepic adds each result as a thumbnail bean for the list adapter and as a File in imglist, and
 * delete removes by index from both. The confirm button sends type, text and imglist to the
 * presenter, and on success showPubSuccsee resets the screen, posts PubSuccessEvent and finishes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.Lable;
import com.briterel.dakahao.bean.PubIvBean;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.PubIvAdapter;
import com.briterel.dakahao.ui.adapter.PubTcLableAdapter;
import com.briterel.dakahao.ui.presenter.PubTcPresenter;
import com.briterel.dakahao.ui.view.PubTcView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.ToastUtils;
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
 * 发布的界面
 */
public class PubTcActivity extends BaseActivity<BaseView, PubTcPresenter> implements PubTcView, View.OnClickListener, PubTcLableAdapter.LableInter, PubIvAdapter.Ivinter {

    @BindView(R.id.tcpub_ed)
    EditText mPubEd;
    @BindView(R.id.tcpub_cacel)
    TextView mPubBack;
    @BindView(R.id.tcpub_ok)
    TextView mPubOk;
    @BindView(R.id.tcpub_v_rl)
    RelativeLayout mPubVRl;
    @BindView(R.id.tcpub_v_iv)
    ImageView mPubVIv;
    @BindView(R.id.tcpub_textcount)
    TextView mCountTv;
    @BindView(R.id.tcpub_p_rl)
    RelativeLayout mPubPRl;
    @BindView(R.id.tcpub_pic_list)
    RecyclerView mList;
    @BindView(R.id.pub_type_recycler)
    RecyclerView mTcTypeList;
    /**
     * Output file for the current camera capture, read back when request code 3 returns.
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
        // If nothing was saved under "camerafile", the field becomes null.
        camerafile = (File) savedInstanceState.getSerializable("camerafile");
    }
    private Uri imageUri;
    /**
     * Label grid adapter, created only in showLable, so it is null until the labels arrive.
     */
    private ARecyclerBaseAdapter adapter;
    /**
     * Passed into PubIvAdapter, which shows these beans, so removals here change the adapter's
     * data.
     */
    private List<PubIvBean> ivlist;
    //这个作为添加图片的地址参数
    private List<File> imglist;
    private ARecyclerBaseAdapter ivadapter;
    /**
     * -1 means no category has been chosen yet; it blocks publishing and both image sources until
     * lableclick sets it.
     */
    private int type = -1;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initDatas() {
        // Starts the label request; the reply arrives in showLable.
        presenter.getLable();
    }

    @Override
    public void initViews() {
        ivlist = new ArrayList<>();
        imglist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ivadapter = new PubIvAdapter(this, ivlist, this);
        mList.setLayoutManager(manager);
        mList.setAdapter(ivadapter);
        mPubPRl.setOnClickListener(this);
        mPubBack.setOnClickListener(this);
        mPubOk.setOnClickListener(this);
        mPubVRl.setOnClickListener(this);
        // Categories are laid out four per row.
        mTcTypeList.setLayoutManager(new GridLayoutManager(this, 4));
        mPubEd.addTextChangedListener(new TextWatcher() {
            // Holds the text passed to beforeTextChanged; afterTextChanged shows 500 minus its
            // length, so with 12 stored characters the counter reads 还能输入488字.
            public CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCountTv.setText("还能输入" + (500 - String.valueOf(this.temp).length()) + "字");
            }
        });
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_tc;
    }

    @Override
    public PubTcPresenter initPresenter() {
        return new PubTcPresenter(this, this, this);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tcpub_cacel:
                onBackPressed();
                break;
            case R.id.tcpub_ok:
                // Checks run in order: a category first, then at least one character; images are
                // optional, so imglist may be empty when pubTc is called.
                if (type == -1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请先选择类别");
                } else {
                    if(mPubEd.getText().toString().length()<1){
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                    }else {
                        showDialog();
                        presenter.pubTc(type, mPubEd.getText().toString(), imglist);
                    }

                }
                break;
            case R.id.tcpub_p_rl:
                if (type == -1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请先选择类别");
                } else {
                    // The picker's limit is the space left, so with 6 images attached it allows 3
                    // more; request code 2 is handled in onActivityResult.
                    if (imglist.size() < 9) {
                        Matisse.from(PubTcActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(9-imglist.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(2);
                    } else {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最多上传9张图片");
                    }
                }
                break;
            case R.id.tcpub_v_rl:
                if (type == -1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请先选择类别");
                } else {
                    if (imglist.size() < 9) {
                        // The camera opens only from the permission success callback; setCallback
                        // returns the same utility so the check can be chained.
                        PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                            @Override
                            public void onSuccess() {
                                getPortraitByCamera();
                            }
                        }).checkCameraPermission(PubTcActivity.this);

                    } else {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最多上传9张图片");
                    }
                }
                break;
        }
    }

    /**
     * Each capture gets a new time-stamped upload_ file in the external storage root, created empty
     * first. The camera writes to it through the FileProvider7 Uri, and the result comes back with
     * request code 3. If storage is not mounted, or no app handles the capture intent, nothing
     * happens.
     */
    public void getPortraitByCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                camerafile = new File(file, "upload_" + System.currentTimeMillis() + ".jpg");
                try {
                    // Any file of the same name is replaced by a new empty one; if creating it
                    // fails, the error is printed and the capture intent is still sent.
                    if (camerafile.exists()) {
                        camerafile.delete();
                    }
                    camerafile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageUri = FileProvider7.getUriForFile(PubTcActivity.this, camerafile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined; when KeyBoardUtils reports that the touch should close the
        // keyboard it is hidden, and the event is always passed on through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //相册获取的回调
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked Uri is resolved to a file path through the MediaStore DATA column of the
        // first row of its query, and each path goes through savepic in pick order.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<Uri> result = Matisse.obtainResult(data);
                    for (int i = 0; i < result.size(); i++) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = managedQuery(result.get(i), proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        savepic(actualimagecursor.getString(actual_image_column_index));
                    }
                }
            }

            //相机获取的回调
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Uses camerafile, which the saved state keeps if this screen was rebuilt while
                // the camera was in front.
                savepic(camerafile.getAbsolutePath());
            }
        }
    }

    private void savepic(String path) {
        File f = new File(path);
        // Both branches build a 200 by 200 compressed thumbnail, add it to the adapter as a type 1
        // bean and add the File to imglist, so thumbnails and files stay at matching indexes.
        if(path.endsWith("gif")){
            File ff = new File(path);
            Bitmap b=BitmapUtils.getInstance().getCompressedBitmap(path, 200, 200);
            PubIvBean bean = new PubIvBean();
            bean.setType(1);
            bean.setBitmap(b);
            ivadapter.add(bean);
            imglist.add(ff);
        }
        else {
            String date = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                    + ".png";
            Bitmap bm = BitmapUtils.getInstance().getCompressedBitmap(
                    path, 200, 200);
            PubIvBean bean = new PubIvBean();
            bean.setType(1);
            bean.setBitmap(bm);
            ivadapter.add(bean);
            File ff = new File(path);
            imglist.add(ff);
        }
    }

    @Override
    public void showPubSuccsee() {
        dimissDialog();
        // The text and both lists are cleared before the event is posted and the screen closes.
        mPubEd.setText("");
        imglist.clear();
        ivlist.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.getInstance().showToast(getApplicationContext(), "发布成功,请到“我的”查看");
        //发布成功发送事件
        EventBus.getDefault().post(new PubSuccessEvent());
        finish();
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void showLable(Lable lable) {
        // This activity is passed as LableInter, so taps on a label come back to lableclick.
        adapter = new PubTcLableAdapter(this, lable.getData(), this);
        mTcTypeList.setAdapter(adapter);
    }

    @Override
    public void lableclick(int position, int type) {
        // type is the value later sent to pubTc, while position picks the check mark among the
        // grid's current child views: position 2 shows lable_rigth on child 2 and hides it on
        // every other child.
        this.type = type;
        for (int i = 0; i < mTcTypeList.getChildCount(); i++) {
            if (position == i) {
                mTcTypeList.getChildAt(i).findViewById(R.id.lable_rigth).setVisibility(View.VISIBLE);
            } else {
                mTcTypeList.getChildAt(i).findViewById(R.id.lable_rigth).setVisibility(View.GONE);

            }
        }

    }

    @Override
    public void delete(int p) {
        // Removes index p from imglist and ivlist together so the two stay aligned; a p outside
        // imglist's range changes nothing.
        for (int i = 0; i < imglist.size(); i++) {
            if (p == i) {
                imglist.remove(i);
                ivlist.remove(i);
                ivadapter.notifyDataSetChanged();
            }
        }
    }
}
