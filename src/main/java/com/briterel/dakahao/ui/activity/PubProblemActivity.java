/*
 * Lets the user post a problem with a title, a content text and up to three pictures, then opens a
 * success screen. The title arrives as the "title" extra; tapping one of three image slots records
 * the slot in type and shows a full-screen popup offering camera, gallery or cancel. The camera
 * writes into camerafile (request code 1), the gallery returns a content Uri (request code 2), and
 * onActivityResult passes either path to savepic, which compresses and saves a PNG, shows it in
 * the slot and updates imageList. Each slot's tag holds its current file, which keeps imageList in
 * step with the slots. Publishing checks the title length and hands the text and imageList to the
 * presenter, which answers through showPubSuccess or showError.
 */
package com.briterel.dakahao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.ui.presenter.PubProblemPresenter;
import com.briterel.dakahao.ui.view.PubProblemView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PubProblemActivity extends BaseActivity<BaseView, PubProblemPresenter> implements PubProblemView, View.OnClickListener {

    @BindView(R.id.pub_problem_back)
    ImageView mBackIv;
    @BindView(R.id.pub_problem_ok)
    TextView mPubTv;

    @BindView(R.id.pub_problem_title_ed)
    EditText mTitleEd;

    @BindView(R.id.pub_problem_content_ed)
    EditText mContentEd;

    @BindView(R.id.pub_problem_iv1)
    ImageView mIv1;

    @BindView(R.id.pub_problem_iv2)
    ImageView mIv2;

    @BindView(R.id.pub_problem_iv3)
    ImageView mIv3;

    @BindView(R.id.pub_problem_iv1_delete)
    ImageView mIv1Delete;

    @BindView(R.id.pub_problem_iv2_delete)
    ImageView mIv2Delete;

    @BindView(R.id.pub_problem_iv3_delete)
    ImageView mIv3Delete;

    private PopupWindow mPop;
    private int type;// 0=非图片，1=第一张，2第二张,3第三张
    /**
     * Files are kept in the order they were added, not by slot. Example: filling slot 2 and then
     * slot 1 gives [file2, file1], so showPubSuccess later sends file2 as "iv1".
     */
    private List<File> imageList = new ArrayList<>();
    /**
     * Set by getPortraitByCamera before the camera is launched and read when request code 1
     * returns.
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
        // Restores the capture target so that request code 1 still finds the file after the
        // activity was recreated.
        camerafile = (File) savedInstanceState.getSerializable("camerafile");
    }


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_problem;
    }

    @Override
    public void initViews() {
        mTitleEd.setText(getIntent().getStringExtra("title"));

        // The popup is inflated once here and reused for every slot; only type changes between
        // uses.
        View view = View.inflate(this, R.layout.pop_choose_iv, null);
        RelativeLayout topRl = (RelativeLayout) view.findViewById(R.id.selectpictur_top_rl);
        // The popup fills the screen, so this top area acts as the outside region that closes it.
        topRl.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        Button camera = (Button) view.findViewById(R.id.selectpictur_camera_btn);
        Button pick = (Button) view.findViewById(R.id.selectpictur_pick_btn);
        Button cacel = (Button) view.findViewById(R.id.selectpictur_cacel_btn);
        // The popup buttons share this activity's onClick, which tells them apart by view id.
        camera.setOnClickListener(this);
        pick.setOnClickListener(this);
        cacel.setOnClickListener(this);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mIv1.setOnClickListener(this);
        mIv2.setOnClickListener(this);
        mIv3.setOnClickListener(this);
        mIv1Delete.setOnClickListener(this);
        mIv2Delete.setOnClickListener(this);
        mIv3Delete.setOnClickListener(this);
        mPubTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public PubProblemPresenter initPresenter() {
        return new PubProblemPresenter(this, this, this);
    }

    @Override
    public void showError() {
        // The progress dialog from publishing is closed before the error is shown.
        dimissDialog();
        showErrors();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pub_problem_back:
                onBackPressed();
                break;
            case R.id.pub_problem_iv1:
                // The slot is recorded before the popup opens, because savepic runs only after the
                // picker or camera returns and needs to know which slot to fill.
                type = 1;
                mPop.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
                break;
            case R.id.pub_problem_iv2:
                type = 2;
                mPop.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
                break;
            case R.id.pub_problem_iv3:
                type = 3;
                mPop.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
                break;
            case R.id.pub_problem_iv1_delete:
                mIv1.setImageDrawable(null);
                // The tag holds this slot's file, so removing by it drops only that slot's entry
                // from imageList; the tag is then cleared so a later delete or replacement removes
                // nothing more.
                imageList.remove(mIv1.getTag());
                mIv1.setTag(null);
                mIv1Delete.setVisibility(View.GONE);
                break;
            case R.id.pub_problem_iv2_delete:
                mIv2.setImageDrawable(null);
                imageList.remove(mIv2.getTag());
                mIv2.setTag(null);
                mIv2Delete.setVisibility(View.GONE);
                break;
            case R.id.pub_problem_iv3_delete:
                mIv3.setImageDrawable(null);
                imageList.remove(mIv3.getTag());
                mIv3.setTag(null);
                mIv3Delete.setVisibility(View.GONE);
                break;
            case R.id.pub_problem_ok:
                // The dialog is shown before validation and closed again if the title fails. Only
                // the title is checked: a 1-character or 51-character title is rejected, while 2
                // to 50 characters pass; the content may be empty.
                showDialog();
                boolean isLength = mTitleEd.getText().toString().length() < 2 | mTitleEd.getText().toString().length() > 50;
                if (isLength) {
                    dimissDialog();
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请输入2-50个字");
                } else {
                    // The request's outcome returns through showPubSuccess or showError, which
                    // close the dialog or leave the screen.
                    presenter.pubProblem(mTitleEd.getText().toString(), mContentEd.getText().toString(), imageList);
                }
                break;
            case R.id.selectpictur_camera_btn:
                // The camera is opened only from the permission callback, while the popup is
                // dismissed right away whether or not permission is granted.
                PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        getPortraitByCamera();
                    }
                }).checkCameraPermission(PubProblemActivity.this);

                mPop.dismiss();
                break;
            case R.id.selectpictur_pick_btn:
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 selects the gallery branch in onActivityResult.
                startActivityForResult(i, 2);
                mPop.dismiss();

                break;
            case R.id.selectpictur_cacel_btn:
                mPop.dismiss();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, KeyBoardUtils decides from the focused view and the touch position
        // whether to hide the soft keyboard. The event is always passed on to super, so normal
        // touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = PubProblemActivity.this.getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mTitleEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, the returned Intent is ignored because the picture was written to
        // camerafile through EXTRA_OUTPUT.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            savepic(camerafile.getAbsolutePath());
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The DATA column gives the picked image's file path for savepic. managedQuery leaves
            // closing the cursor to the activity.
            Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(index);
            savepic(path);
        }
    }

    private void savepic(String path) {
        // The file name comes from the current time with seconds precision, and "hh" is the
        // 12-hour clock field.
        String photoname = DateFormat.format("yyyyMMdd_hhmmss", Calendar
                .getInstance(Locale.CHINA))
                + ".png";
        // The source image is decoded and compressed to a bitmap with 200 by 200 passed as the
        // target size, so the saved file is smaller than the original.
        Bitmap bitmap = BitmapUtils.getInstance().getCompressedBitmap(path, 200, 200);// 要保存的图片，转成bitmap
        File filee = UtilImags.getInstance().saveBitmapFile(bitmap, UtilImags.SHOWFILEURL(this) + photoname, 50);// 这里50是 压缩的质量
        // Replacing a slot first removes the slot's previous file from imageList, so each slot
        // holds at most one entry; the new file goes to the end of the list. A type of 0 leaves
        // every slot and the list untouched.
        if (type == 1) {
            mIv1.setImageURI(Uri.fromFile(filee));
            mIv1Delete.setVisibility(View.VISIBLE);
            imageList.remove(mIv1.getTag());
            imageList.add(filee);
            mIv1.setTag(filee);
        } else if (type == 2) {
            mIv2.setImageURI(Uri.fromFile(filee));
            mIv2Delete.setVisibility(View.VISIBLE);
            imageList.remove(mIv2.getTag());
            imageList.add(filee);
            mIv2.setTag(filee);
        } else if (type == 3) {
            mIv3.setImageURI(Uri.fromFile(filee));
            mIv3Delete.setVisibility(View.VISIBLE);
            imageList.remove(mIv3.getTag());
            imageList.add(filee);
            mIv3.setTag(filee);
        }
    }

    public void getPortraitByCamera() {
        // Without mounted external storage nothing is launched and the tap has no visible effect.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File savedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                // A fixed file name is used, so every capture deletes and recreates the same
                // upload.jpg in the storage root.
                camerafile = new File(savedir, "upload.jpg");
                try {
                    if (camerafile.exists()) {
                        camerafile.delete();
                    }
                    camerafile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
                intent.putExtra("orientation", 0);
                // FileProvider7 turns the file into a Uri that the camera app is given through
                // EXTRA_OUTPUT.
                Uri uri = FileProvider7.getUriForFile(this, camerafile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
                // If no app handles the capture Intent, the exception is caught here and the
                // screen stays as it was.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    @Override
    public void showPubSuccess(int imagecout, int id) {
        Intent it = new Intent(this, PubProblemSuccessActivity.class);
        it.putExtra("title", mTitleEd.getText().toString());
        it.putExtra("content", mContentEd.getText().toString());
        it.putExtra("id", id);
        if (imagecout == 1) {
            it.putExtra("iv1", Uri.fromFile(imageList.get(0)));
        } else if (imagecout == 2) {
            it.putExtra("iv1", Uri.fromFile(imageList.get(0)));
            it.putExtra("iv2", Uri.fromFile(imageList.get(1)));
        } else if (imagecout == 3) {
            it.putExtra("iv1", Uri.fromFile(imageList.get(0)));
            it.putExtra("iv2", Uri.fromFile(imageList.get(1)));
            it.putExtra("iv3", Uri.fromFile(imageList.get(2)));
        }
        startActivity(it);
        finish();
    }
}
