/*
 * A settings screen that sends row taps to other screens and handles logout. On start it shows the
 * installed version name and hides the logout text when no "cookie" is stored. It also ties the
 * switch to the "play" preference. The profile, account and password rows open the login flow
 * instead of their screen when there is no cookie. Logout first asks for confirmation. It then
 * signs out either locally or through presenter.exit(), whose success returns through showExit();
 * both paths wipe preferences, post ExitEvent and leave the screen.
 */
package com.briterel.dakahao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.extra.ui.activity.ContactUsActivity;
import com.briterel.dakahao.ui.presenter.SetPresenter;
import com.briterel.dakahao.ui.view.SetView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends ToolbarBaseActivity<BaseView, SetPresenter> implements SetView ,View.OnClickListener{

    @BindView(R.id.set_fk_rl)
    RelativeLayout mFanKuiRl;
    @BindView(R.id.set_ziliao_rl)
    RelativeLayout mZiLiaoRl;
    @BindView(R.id.set_zhanghao_rl)
    RelativeLayout mZhangHaoRl;
    @BindView(R.id.set_xiugai_rl)
    RelativeLayout mXiugaiRl;
    @BindView(R.id.set_lianxi_rl)
    RelativeLayout mLianXiRl;
    @BindView(R.id.set_tuijian_rl)
    RelativeLayout mTuijianRl;
    @BindView(R.id.set_xy_rl)
    RelativeLayout mXyRl;
    @BindView(R.id.set_ys_rl)
    RelativeLayout mYsRl;
    @BindView(R.id.set_exit_tv)
    TextView mExitTv;
    @BindView(R.id.set_version_tv)
    TextView mVersionTv;
    @BindView(R.id.set_wifi_switch)
    SwitchCompat mSwitch;
    /**
     * Created only when logging out a session whose stored "type" is "1", to end the QQ login
     * through the Tencent SDK.
     */
    private Tencent mTencent;


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        mExitTv.setOnClickListener(this);
        mZhangHaoRl.setOnClickListener(this);
        mZiLiaoRl.setOnClickListener(this);
        mLianXiRl.setOnClickListener(this);
        mTuijianRl.setOnClickListener(this);
        mXyRl.setOnClickListener(this);
        mYsRl.setOnClickListener(this);
        mFanKuiRl.setOnClickListener(this);
        mXiugaiRl.setOnClickListener(this);
        // Reads versionName for this package with flags 0; if the lookup throws, the exception is
        // swallowed and the version text keeps whatever the layout set.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            String version = packInfo.versionName;
            mVersionTv.setText(version);
        } catch (Exception e) {
        }
        // A null "cookie" is treated as logged out, so there is nothing to log out of.
        if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
            mExitTv.setVisibility(View.GONE);
        }
        // The switch starts from the "play" preference (true by default, as the players read it),
        // and each toggle writes it at once.
        mSwitch.setChecked(SharedPreferencesUtil.getInstance().getBoolean("play", true));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtil.getInstance().putBoolean("play",true);
                }else {
                    SharedPreferencesUtil.getInstance().putBoolean("play",false);
                }
            }
        });

    }

    @Override
    protected String getSubTitleName() {
        return "设置";
    }
    @Override
    public void showError() {
        // Dismisses the progress dialog that showDialog() opened before the request, then hands
        // off to the base class error display.
        dimissDialog();
        showErrors();
    }
    @Override
    public BasePresenter initPresenter() {
        return new SetPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as the feedback and recommend rows, do nothing when clicked.
        switch (v.getId()) {
            case R.id.set_ziliao_rl:
                // The same cookie check guards all three account rows: a null cookie starts
                // LoginUtils.login instead of the target screen.
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                }else {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top
                    // of the task rather than stacking a second copy.
                    startActivity(new Intent(this,UserInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                break;
            case R.id.set_zhanghao_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                }else {
                    startActivity(new Intent(this,AccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                break;
            case R.id.set_xiugai_rl:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                }else {
                  startActivity(new Intent(this,AlterPwdActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                break;
            case R.id.set_lianxi_rl:
                startActivity(new Intent(this, ContactUsActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                break;
            case R.id.set_xy_rl:
                // H5DetailActivity reads the page to show from the "url" extra.
                startActivity(new Intent(this,H5DetailActivity.class).putExtra("url","http://www.app-site.example/Setting/userAgreement.html"));
                break;
            case R.id.set_ys_rl:
                startActivity(new Intent(this,H5DetailActivity.class).putExtra("url","http://www.app-site.example/Setting/userPrivacy"));
                break;
            case R.id.set_exit_tv:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否退出登陆");
                // A null listener means "cancel" only dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out locally when the network check returns "no" or no cookie is
                        // stored; otherwise the server is asked to end the session.
                        if (NetWorkUtils.NetWorkisok(SetActivity.this).equals("no")
                                | SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                            // Clears every stored preference and commits synchronously, then
                            // writes "first" back as true so only that flag survives the wipe.
                            SharedPreferencesUtil.getInstance().editor.clear().commit();
                            SharedPreferencesUtil.getInstance().putBoolean("first", true);
                            // Posts ExitEvent so any subscribers elsewhere in the app can react to
                            // the logout.
                            EventBus.getDefault().post(new ExitEvent());
                            if (SharedPreferencesUtil.getInstance().getString("type") != null) {
                                if (SharedPreferencesUtil.getInstance().getString("type").equals("1")) {
                                    mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID", SetActivity.this);
                                    mTencent.logout(SetActivity.this);//退出登录QQ
                                }
                            }
                            onBackPressed();
                        }else {
                            // The progress dialog stays up until showExit() or showError()
                            // dismisses it.
                            showDialog();
                            presenter.exit();
                        }

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Once set, back presses and outside taps no longer close the dialog, so the user
                // must pick one of the two buttons.
                dialog.setCancelable(false);
                break;
        }
    }

    @Override
    public void showExit() {
        // "type" is read here, before the preferences are cleared below, so the QQ check sees the
        // stored login type.
        if (SharedPreferencesUtil.getInstance().getString("type") != null) {
            if (SharedPreferencesUtil.getInstance().getString("type").equals("1")) {
                mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID", SetActivity.this);
                mTencent.logout(SetActivity.this);//退出登录QQ
            }
        }
        // Runs after presenter.exit() succeeds; it repeats the local cleanup of the offline path
        // and then leaves the settings screen.
        dimissDialog();
        SharedPreferencesUtil.getInstance().editor.clear().commit();
        SharedPreferencesUtil.getInstance().putBoolean("first", true);
        EventBus.getDefault().post(new ExitEvent());
        onBackPressed();
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        // The toolbar back action behaves the same as the system back button.
        onBackPressed();
    }
}
