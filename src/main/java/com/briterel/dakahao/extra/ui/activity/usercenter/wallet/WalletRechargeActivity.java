/*
 * Sets up the recharge screen with the blue toolbar, blue status bar and white subtitle used
 * across the wallet screens. A right-hand title text is shown and its clicks reach onClick. No
 * views are bound, no data is loaded and no presenter is created.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.wallet;

import android.graphics.Color;
import android.view.View;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;

public class WalletRechargeActivity extends ToolbarBaseActivity implements View.OnClickListener {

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
        WalletRechargeActivity.this.onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    protected String getSubTitleName() {
        return "充值";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    public void initViews() {
        // mTitleRightTv is inherited from ToolbarBaseActivity; the balance screen uses the same
        // text slot.
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("充值记录");
        mTitleRightTv.setOnClickListener(this);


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
        switch (v.getId()) {
            // The title text's click matches here, and the switch then exits without further work.
            case R.id.title_right_tv:

            break;

            default:
            break;
        }
    }
}
