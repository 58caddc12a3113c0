/*
 * Shows the wallet balance screen under a blue toolbar and status bar with a white subtitle. One
 * click handler routes three controls to other wallet screens: the right-hand title text opens the
 * use history, and the two bound rows open recharge and recharge history. No data is loaded and no
 * presenter is created.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;

public class BalanceActivity extends ToolbarBaseActivity implements View.OnClickListener {

    /**
     * Filled in by BalanceActivity_ViewBinding. initViews dereferences both rows, so they must be
     * injected before it runs.
     */
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.ll_recharge_history)
    LinearLayout ll_recharge_history;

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
        // Toolbar back navigation behaves the same as the system back key.
        BalanceActivity.this.onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_balance;
    }

    @Override
    protected String getSubTitleName() {
        return "余额";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    public void initViews() {
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("使用记录");
        mTitleRightTv.setOnClickListener(this);
        ll_recharge.setOnClickListener(this);
        ll_recharge_history.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id selects the screen. The inherited mTitleRightTv must carry
        // title_right_tv for the history link to fire, and any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.title_right_tv:
                startActivity(new Intent(BalanceActivity.this, WalletUseHistoryActivity.class));
            break;

            case R.id.ll_recharge:
                startActivity(new Intent(BalanceActivity.this, WalletRechargeActivity.class));
            break;

            case R.id.ll_recharge_history:
                startActivity(new Intent(BalanceActivity.this, WalletRechargeHistoryActivity.class));
            break;

            default:
            break;
        }
    }
}
