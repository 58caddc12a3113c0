/*
 * Runs the app's launch screen. Nothing proceeds until a stored privacy consent exists; after that
 * it asks for location, storage and phone-state permissions. When the stored "first" flag is unset
 * it routes to WelcomeActivity, and otherwise it starts an update check. The update result either
 * opens MainActivity with update details or starts a three-second countdown toward MainActivity. A
 * cached splash ad image and link, saved by the splashSpread callback, replace the start image and
 * open a web page when tapped. The canGoMain flag is shared by the timer, the presenter callbacks
 * and the ad click, and decides whether the countdown's end may leave the screen.
 */
package com.briterel.dakahao.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.UpdateBean;
import com.briterel.dakahao.extra.bean.BeanSplashAd;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.OtherWebviewActivity;
import com.briterel.dakahao.ui.presenter.UpdatePresenter;
import com.briterel.dakahao.ui.view.UpdateView;
import com.briterel.dakahao.utils.ActivityUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.util.List;

public class SplashActivity extends BaseActivity<BaseView, UpdatePresenter> implements UpdateView {
    /**
     * True only once the update check has failed or found no newer version; the countdown's
     * onFinish navigates only while it is true, and an ad click, goMain or a permission denial
     * turns it back off.
     */
    private boolean canGoMain = false;
    @BindView(R.id.splashrl)
    RelativeLayout mSpRl;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Looked up by hand in initViews rather than bound, so it is null until initViews runs;
     * initDatas touches it and therefore depends on initViews having run first.
     */
    private ImageView firstImg;
    /**
     * Cached ad image location and link, read in initDatas; empty strings mean no ad image or no
     * click target.
     */
    String splashAdPath = "";
    String splashAdUrlPath = "";
    /**
     * Each is built on its first matching denial and reused after that: requestPermissionDialog
     * handles permissions refused with "don't ask again" and leads to system settings, while
     * settingPermissionDialog handles plain refusals and asks again.
     */
    SweetAlertDialog requestPermissionDialog;
    SweetAlertDialog settingPermissionDialog;
    /**
     * Privacy consent dialog, built once in onStart and shown again on each later onStart until
     * the user agrees.
     */
    SweetAlertDialog dialog;
    /**
     * Stays 0 until the user accepts the privacy dialog, then becomes 1; it is loaded from and
     * saved to the AGREE_PRIVACY preference.
     */
    private int agreePrivacy = 0;

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    /**
     * Counts down 3050 ms in 1-second ticks. The extra 50 ms keeps the first label at 3: ticks
     * near 3050, 2050 and 1050 ms read 3, 2 and 1. showError and showUpdate cancel any running
     * count before restarting it.
     */
    private CountDownTimer cdTimer = new CountDownTimer(3050, 1000) {
        @Override
        public void onTick(long l) {
            // The cast applies to l before the division, which gives the same result here because
            // l never exceeds 3050.
            int seconds = (int) l / 1000;
            tv_time.setText(seconds + "S 跳过");
        }

        @Override
        public void onFinish() {
            // The timer's end only navigates when canGoMain allows it, so after an ad tap or a
            // permission denial the screen stays where it is.
            if (canGoMain)
                goMain();
        }
    };


    /**
     * Opens MainActivity and closes the splash; finish() also cancels cdTimer, so no later tick or
     * onFinish reaches this screen.
     */
    private void goMain() {
        Log.i(TAG, "Go main");
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        canGoMain = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window features only before content is added, so the title bar and
        // fullscreen flags are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initDatas() {
        // Only after consent does this ask the presenter for the splash ad and show the start
        // image and countdown label.
        agreePrivacy = SharedPreferencesUtil.getInstance().getInt("AGREE_PRIVACY",0);
        if (agreePrivacy!=0){

            presenter.splashSpread();
            firstImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            firstImg.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }

        splashAdPath = SharedPreferencesUtil.getInstance().getString("SPLASH_AD_PATH", "");
        splashAdUrlPath = SharedPreferencesUtil.getInstance().getString("SPLASH_AD_URL_PATH", "");
        Log.i(TAG, splashAdPath);
        Log.i(TAG, splashAdUrlPath);

        // An empty cached path means no ad, and the start image stays as set earlier.
        if (!StringUtils.isEmpty(splashAdPath)) {
            firstImg.setVisibility(View.INVISIBLE);
            Glide.with(context).load(splashAdPath).into(iv_ad);
        }
        // The click target is set only when a link is cached. Opening the link clears canGoMain,
        // so a countdown that ends while the web page is up does not also open MainActivity.
        if (!StringUtils.isEmpty(splashAdUrlPath)) {
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherWebviewActivity.class);
                    intent.putExtra("URL", splashAdUrlPath);
                    startActivity(intent);
                    canGoMain = false;
                }
            });
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews() {
        firstImg = findViewById(R.id.image_start_guide);

        // Skipping goes straight to MainActivity whatever canGoMain says, even before the update
        // check has answered.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });

        // If initViews runs before initDatas, agreePrivacy still holds its initial 0 here, so both
        // views are hidden and initDatas shows them again once consent is found.
        if (agreePrivacy==0) {
            tv_time.setVisibility(View.GONE);
            firstImg.setVisibility(View.INVISIBLE);
        }
        else{
            tv_time.setVisibility(View.VISIBLE);
            firstImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public UpdatePresenter initPresenter() {
        return new UpdatePresenter(this, this, this);
    }


    @Override
    public void showError() {
        // A failed update check still lets the launch continue: it arms navigation and restarts
        // the countdown from 3.
        canGoMain = true;
        cdTimer.cancel();
        cdTimer.start();
    }

    @Override
    public void showUpdate(UpdateBean updateBean) {

        // Navigation is blocked until the version comparison decides which way to go.
        canGoMain = false;
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        UpdateBean.DataBean data = updateBean.getData();
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);

            // int_number is parsed as the server's version code. For example, 12 against an
            // installed 11 opens MainActivity with the url, description and content extras instead
            // of counting down, while 11 or less starts the countdown. Integer.parseInt throws
            // NumberFormatException on non-numeric text, and only NameNotFoundException is caught
            // here.
            if (Integer.parseInt(data.getInt_number()) > packageInfo.versionCode) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("url",data.getUrl());
                intent.putExtra("description",data.getDescription());
                intent.putExtra("content",data.getContent());
                startActivity(intent);
                finish();
            } else {
                canGoMain = true;
                cdTimer.cancel();
                cdTimer.start();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from system settings, so once consent exists
        // the permissions are requested again each time the screen becomes visible.
        if (agreePrivacy==0) {
            // The consent dialog cannot be closed by the back key or an outside tap, so the user
            // must either agree or leave the app.
            if (dialog == null) {
                TextView tv = new TextView(this);
                tv.setBackgroundColor(getResources().getColor(R.color.white));
                tv.setTextColor(getResources().getColor(R.color.black));
                //设置可点击
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(Html.fromHtml("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款：<br>请你阅读<a href='http://www.splash.example/Setting/userAgreement'>《服务协议》</a>，<a href='http://www.splash.example/Setting/userPrivacy'>《隐私政策》</a>理解详细信息。如果您同意，请点击“同意”开始接受我们的服务。"));
                dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText("服务协议和隐私政策").setCustomView(tv)
                        .setConfirmText("同意")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dialog.dismiss();
                                // Consent is stored in both the field and preferences before
                                // permissions are requested, so later onStart calls skip this
                                // dialog.
                                agreePrivacy = 1;
                                SharedPreferencesUtil.getInstance().putInt("AGREE_PRIVACY",1);
                                initPermission();
                            }
                        })
                        .setCancelText("暂不使用")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ActivityUtils.getActivityUtils().exit();
                            }
                        });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                dialog.show();
            }
        }
        else {
            initPermission();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests the five permissions in one batch through AndPermission, and the rationale hook
     * re-runs the request at once without showing anything. On grant, an unset "first" preference
     * routes to WelcomeActivity. Otherwise a leftover dakahao.apk in external storage is deleted
     * and the presenter's update check begins, whose answer arrives in showUpdate or showError.
     */
    private void initPermission() {
        AndPermission
                .with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // 此处可以选择显示提示弹窗
                        executor.execute();
                        return;
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //判断是否第一次
                        if (!SharedPreferencesUtil.getInstance().getBoolean("first", false)) {

                            startActivity(new Intent(SplashActivity.this, WelcomeActivity.class).setFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP));

                            finish();
                            return;
                        } else {
                            File file = new File(Environment.getExternalStorageDirectory() + "/dakahao.apk");
                            if (file.exists()) {
                                file.delete();
                            }
                            presenter.checkUpdate();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //权限获取失败

                        canGoMain = false;

                        // Permissions refused with "don't ask again" can only be granted in system
                        // settings, so that dialog's confirm button opens settings through
                        // SettingService. A plain refusal instead loops back to initPermission.
                        // Cancelling either dialog exits the app.
                        if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, permissions)) {
                            // 这些权限被用户总是拒绝。
                            final SettingService settingService = AndPermission.permissionSetting(SplashActivity.this);
                            if (requestPermissionDialog == null) {
                                requestPermissionDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText("权限申请")
                                        .setContentText("定位权限，存储权限，电话权限为必选项，全部开通才可以正常使用APP")
                                        .setConfirmText("设置")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                requestPermissionDialog.dismiss();
                                                settingService.execute();
                                            }
                                        })
                                        .setCancelText("暂不使用")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                ActivityUtils.getActivityUtils().exit();
                                            }
                                        });
                                requestPermissionDialog.setCancelable(false);
                                requestPermissionDialog.setCanceledOnTouchOutside(false);
                            }
                            requestPermissionDialog.show();
                        } else {
                            // 这些权限被用户拒绝，但没选择“以后不再询问”。
                            if (settingPermissionDialog == null) {
                                settingPermissionDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText("权限申请")
                                        .setContentText("定位权限，存储权限，电话权限为必选项，全部开通才可以正常使用APP")
                                        .setConfirmText("设置")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                initPermission();
                                            }
                                        })
                                        .setCancelText("暂不使用")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                ActivityUtils.getActivityUtils().exit();
                                            }
                                        });
                                settingPermissionDialog.setCancelable(false);
                                settingPermissionDialog.setCanceledOnTouchOutside(false);
                            }
                            settingPermissionDialog.show();
                        }
                    }
                }).start();
    }

    @Override
    public void finish() {
        // Cancelling here covers every exit route, including goMain, the newer-version branch of
        // showUpdate and the WelcomeActivity route.
        if (cdTimer != null) cdTimer.cancel();
        super.finish();
    }

    @Override
    public void splashSpread(BeanSplashAd beanSplashAd) {

        // Persists the ad for initDatas to read. initDatas reads these keys right after calling
        // presenter.splashSpread(), so the ad appears in the same launch only if this callback
        // arrives before those reads.
        SharedPreferencesUtil.getInstance().putString("SPLASH_AD_PATH", beanSplashAd.getImg());
        SharedPreferencesUtil.getInstance().putString("SPLASH_AD_URL_PATH", beanSplashAd.getUrl());

    }
}
