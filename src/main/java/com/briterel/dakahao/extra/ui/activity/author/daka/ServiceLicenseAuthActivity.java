/*
 * Collects one license photo and submits it for service-provider review. A tap on bt_photo opens
 * ImageSelector in single-pick mode. onActivityResult previews the chosen path with Glide and
 * keeps it in idupload, which bt_apply requires before calling presenter.authService. The
 * presenter's answer comes back through authService, which shows either a success dialog that
 * closes the screen or an error dialog that keeps it open.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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
import com.briterel.dakahao.extra.presenter.ServiceLicenseAuthActivityPresenter;
import com.briterel.dakahao.extra.ui.view.ServiceLicenseAuthActivityView;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ServiceLicenseAuthActivity extends ToolbarBaseActivity<BaseView, ServiceLicenseAuthActivityPresenter> implements ServiceLicenseAuthActivityView, View.OnClickListener {
    @BindView(R.id.bt_photo)
    Button bt_photo;
    @BindView(R.id.bt_apply)
    Button bt_apply;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    /**
     * Passed to ImageSelector as the pre-selected paths; the picked path itself is kept in
     * idupload.
     */
    private ArrayList<String> pres = new ArrayList<>();
    /**
     * Set only in onActivityResult and replaced on each new pick; it stays null until a photo is
     * chosen.
     */
    private File idupload;
    /**
     * Ties the selector launch to the check in onActivityResult, so both places must use this
     * value.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void initViews() {
        bt_photo.setOnClickListener(this);
        bt_apply.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "人力资源机构认证";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_license_auth;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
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
    public BasePresenter initPresenter() {
        return new ServiceLicenseAuthActivityPresenter(this, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_photo:
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .setSelected(pres) // 把已选的图片传入默认选中。
                        .setMaxSelectCount(1) // 图片的最大选择数量
                        .start(this, REQUEST_CODE); // 打开相册
                break;
            case R.id.bt_apply:
                // Blocks submission when nothing was picked or the picked file no longer exists on
                // disk; in that case nothing is sent to the presenter.
                if (idupload == null || !idupload.exists()) {
                    ToastUtils.getInstance().showToast(this, "请选择劳务派遣经营许可证");
                    return;
                }
                presenter.authService(idupload);
                break;
        }
    }

    @Override
    public void authService(JsonObject jsonObject) {
        // A null response or any code other than 0 counts as failure. On success, confirming
        // dismisses the dialog and finishes this screen. That returns to the screen that opened
        // it, such as EnterpriseAuthActivity, whose onResume reloads the status.
        if (jsonObject != null && jsonObject.get("code").getAsInt() == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("提交成功")
                    .setContentText("您的申请已经提交成功,请等待审核")
                    .setConfirmText("我知道了")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog
                                    .dismissWithAnimation();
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

    /**
     * 接收到Select返回结果的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE are handled, and resultCode is not examined. With
        // setSingle and a max count of 1, the first path in "select_result" is the chosen one, and
        // it both feeds the preview and replaces idupload.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Log.i(TAG, JSONObject.toJSONString(images));
                Glide.with(context)
                        .load(images.get(0))
                        .into(iv_pic);
                idupload = new File(images.get(0));
            }
        }

        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
