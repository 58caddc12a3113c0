/*
 * Sets up the use-history screen with the shared blue toolbar, blue status bar and white subtitle.
 * It shows the inherited right-hand icon instead of the title text and sends the icon's clicks to
 * onClick, which only reads the view id. No data or presenter is set up.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.wallet;

import android.graphics.Color;
import android.view.View;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;

public class WalletUseHistoryActivity extends ToolbarBaseActivity implements View.OnClickListener {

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
        WalletUseHistoryActivity.this.onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_use_history;
    }

    @Override
    protected String getSubTitleName() {
        return "使用记录";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    public void initViews() {
        // As on the recharge-history screen, the icon gets no image here, only visibility and a
        // listener.
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTitleRightIv.setOnClickListener(this);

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
        v.getId();
    }
}
