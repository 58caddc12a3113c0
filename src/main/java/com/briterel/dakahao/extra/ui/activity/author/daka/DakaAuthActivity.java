/*
 * Shows the user's progress toward three thresholds reported by the server and lets them apply for
 * certification. Each onStart asks the presenter for the counts. The checkAuthCondition callback
 * reads them from the first entry of "data". For each count it shows either a check mark, when the
 * threshold is reached, or the number itself. The apply button calls presenter.authDaka, and its
 * callback shows a success dialog that closes the screen, or an error dialog built from the
 * server's code and "error" text.
 */
package com.briterel.dakahao.extra.ui.activity.author.daka;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.presenter.DakaAuthActivityPresenter;
import com.briterel.dakahao.extra.ui.view.DakaAuthActivityView;
import com.briterel.dakahao.utils.ToastUtils;

/**
 * 大咖认证 激活页面
 */

public class DakaAuthActivity
        extends ToolbarBaseActivity<BaseView, DakaAuthActivityPresenter>
        implements DakaAuthActivityView, View.OnClickListener {

    @BindView(R.id.tv_kafen_count)
    TextView tv_kafen_count;
    @BindView(R.id.tv_dt_count)
    TextView tv_dt_count;
    @BindView(R.id.tv_point_count)
    TextView tv_point_count;
    @BindView(R.id.ck_kafen)
    ImageView ck_kafen;
    @BindView(R.id.ck_dt)
    ImageView ck_dt;
    @BindView(R.id.ck_point)
    ImageView ck_point;
    @BindView(R.id.bt_apply)
    Button bt_apply;

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "大咖认证";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_daka_auth;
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
    public void initDatas() {

    }

    @Override
    public void initViews() {

        // checkAuthCondition enables this button after a successful query.
        bt_apply.setOnClickListener(this);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onStart() {
        // The presenter is called before super.onStart and on every start, so coming back to this
        // screen refreshes the counts.
        presenter.checkAuthCondition();
        super.onStart();
    }

    @Override
    public BasePresenter initPresenter() {
        return new DakaAuthActivityPresenter(this, this, this);
    }

    @Override
    public void showError() {

    }

    @Override
    public void checkAuthCondition(JsonObject result) {
        Log.i(TAG, String.valueOf(result));
        // A null result or a non-zero code only shows a toast; the views and the button keep their
        // current state.
        if (result != null && result.get("code").getAsInt() == 0) {
            // Only the first object in the "data" array is read.
            JsonObject object = result.getAsJsonArray("data").get(0).getAsJsonObject();
            int kafenCount = object.get("num_kaf").getAsInt();
            int dtCount = object.get("num_mess").getAsInt();
            int pointCount = object.get("num_jf").getAsInt();
            // Each count is compared with its own threshold (30, 200 and 350), and equal counts as
            // met. For example, a kafenCount of 12 hides the check mark and shows "咖粉12", while a
            // count of 30 hides the text and shows the check mark.
            if (kafenCount >= 30) {
                tv_kafen_count.setVisibility(View.GONE);
                ck_kafen.setVisibility(View.VISIBLE);
            } else {
                tv_kafen_count.setVisibility(View.VISIBLE);
                tv_kafen_count.setText("咖粉" + kafenCount);

                ck_kafen.setVisibility(View.GONE);
            }
            if (dtCount >= 200) {
                tv_dt_count.setVisibility(View.GONE);
                ck_dt.setVisibility(View.VISIBLE);
            } else {
                tv_dt_count.setVisibility(View.VISIBLE);
                tv_dt_count.setText("动态" + dtCount);
                ck_dt.setVisibility(View.GONE);
            }
            if (pointCount >= 350) {
                tv_point_count.setVisibility(View.GONE);
                ck_point.setVisibility(View.VISIBLE);
            } else {
                tv_point_count.setVisibility(View.VISIBLE);
                tv_point_count.setText("积分" + pointCount);
                ck_point.setVisibility(View.GONE);
            }
            // The button is enabled after any successful query, whether or not the thresholds are
            // met; the server's reply to authDaka decides the outcome.
            bt_apply.setEnabled(true);
        } else {
            ToastUtils.getInstance().showToast(this, "查询认证条件错误");
        }
    }

    @Override
    public void authDaka(JsonObject result) {
        Log.i(TAG, String.valueOf(result));
        // A null result shows no dialog at all.
        if (result != null) {
            if (result.get("code").getAsInt() == 0) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setContentText("认证成功")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                            }
                        })
                        .show();
            } else {
                // The title appends the numeric code, so code 3 gives "错误3", and the message
                // embeds the server's "error" string.
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误" + result.get("code").getAsInt())
                        .setContentText("您的账号" + result.get("error").getAsString() + "加油哦！")
                        .show();
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Only bt_apply registers this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.bt_apply:
                presenter.authDaka();
                break;
        }
    }
}
