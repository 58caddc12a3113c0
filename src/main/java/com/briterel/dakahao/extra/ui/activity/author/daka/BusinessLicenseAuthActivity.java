/*
 * Lets the user enter an enterprise name and pick one image of a business license, then passes
 * both to the presenter for submission and shows the server's answer. The photo button opens a
 * single-choice image picker. onActivityResult previews the chosen image and stores its path in
 * idupload. The apply button checks that the name is not empty and that idupload exists before
 * calling presenter.authEnterprise. The presenter replies through authEnterprise(JsonObject): a
 * "code" of 0 shows a success dialog that closes the screen, and any other reply shows an error
 * dialog.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.presenter.BusinessLicenseAuthActivityPresenter;
import com.briterel.dakahao.extra.ui.view.BusinessLicenseAuthActivityView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 营业执照上传
 */

public class BusinessLicenseAuthActivity
        extends ToolbarBaseActivity<BaseView, BusinessLicenseAuthActivityPresenter>
        implements BusinessLicenseAuthActivityView, View.OnClickListener {


    @BindView(R.id.et_enterprise_name)
    EditText et_enterprise_name;
    @BindView(R.id.bt_photo)
    Button bt_photo;
    @BindView(R.id.bt_apply)
    Button bt_apply;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    /**
     * File that apply will submit, set by onActivityResult and by getImageCropUri; it stays null
     * until an image is chosen, and apply refuses to submit while it is null or points to no file.
     */
    private File idupload;
    /**
     * Paths handed to the picker as its preselected images.
     */
    private ArrayList<String> pres = new ArrayList<>();
    /**
     * Request code passed to the picker; onActivityResult handles only results that carry this
     * same value.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "企业认证";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_business_license_auth;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        bt_photo.setOnClickListener(this);
        bt_apply.setOnClickListener(this);
    }


    @Override
    public BasePresenter initPresenter() {
        return new BusinessLicenseAuthActivityPresenter(this, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_photo:
                // Opens the picker for at most one image, with the camera allowed; the chosen path
                // comes back through onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看,，默认为true
                        .setSelected(pres) // 把已选的图片传入默认选中。
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .start(this, REQUEST_CODE); // 打开相册
                break;
            case R.id.bt_apply:
                String enterprise_name = et_enterprise_name.getText().toString();
                // The name is checked first and the file second; each failure shows its own toast
                // and returns before the presenter is called.
                if (StringUtils.isEmpty(enterprise_name)) {
                    ToastUtils.getInstance().showToast(this, "企业名称不能为空");
                    return;
                }
                if (idupload == null || !idupload.exists()) {
                    ToastUtils.getInstance().showToast(this, "请上传营业执照");
                    return;
                }
                // The result of this request arrives later in authEnterprise(JsonObject).
                presenter.authEnterprise(enterprise_name, idupload);
                break;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void authEnterprise(JsonObject result) {
        // A null result and any code other than 0 both lead to the error dialog.
        if (result != null && result.get("code").getAsInt() == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("提交成功")
                    .setContentText("您的申请已经提交成功,请等待审核")
                    .setConfirmText("我知道了")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // Closing the activity after the dialog is dismissed returns the user
                            // to the previous screen once the submission succeeds.
                            finish();
                        }
                    })
                    .show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("申请提交异常")
                    .setContentText("您的提交有异常")
                    .show();
        }
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its paths as a string list under "select_result"; only the first path
        // is used, and it is shown in iv_pic and becomes idupload, replacing any earlier choice.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Log.i(TAG, JSONObject.toJSONString(images));
            Glide.with(context).load(images.get(0)).into(iv_pic);
            idupload = new File(images.get(0));
        }
        // The super call runs after the local handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a file name from "JPEG_", the current time in yyyyMMdd_HHmmss form and ".jpg", and
     * creates the public Pictures directory if it is missing. As a side effect it sets idupload to
     * that new file. It returns null unless storage for that path is mounted; otherwise it returns
     * a content Uri from the FileProvider whose authority is the package name plus
     * ".fileprovider".
     */
    private Uri getImageCropUri() {
        String fileName = String.format("JPEG_%s.jpg",
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        File image = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!image.exists()) {
            image.mkdir();
        }
        idupload = new File(image, fileName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(idupload))) {
            return null;
        } else {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", idupload);
        }
    }

}
