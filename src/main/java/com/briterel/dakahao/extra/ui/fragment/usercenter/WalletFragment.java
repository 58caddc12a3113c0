/*
 * Shows wallet entries for balance, income, recharge and withdrawal to logged-in users, and a
 * login prompt when no "cookie" string is stored in SharedPreferencesUtil. The same null check
 * runs in initDatas, on every resume, and whenever the fragment is shown again after being hidden.
 * The entry rows and the login button share one click handler that starts the matching activity,
 * and an ExitEvent switches to the login prompt at once.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.wallet.UserChargeActivity;
import com.briterel.dakahao.ui.wallet.WalletBalanceActivity;
import com.briterel.dakahao.ui.wallet.WalletIncomeActivity;
import com.briterel.dakahao.ui.wallet.WalletWithDrawActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;

public class WalletFragment extends BaseFragemnt implements View.OnClickListener {

    @BindView(R.id.ll_login)

    LinearLayout ll_login;
    @BindView(R.id.my_login_btn)

    Button my_login_btn;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;
    @BindView(R.id.ll_income)
    LinearLayout ll_income;
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.ll_draw)
    LinearLayout ll_draw;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                ll_login.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);

            } else {

                ll_content.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViews() {
        my_login_btn.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_income.setOnClickListener(this);
        ll_recharge.setOnClickListener(this);
        ll_draw.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            ll_login.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);

        } else {
            ll_login.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        initDatas();
        super.onResume();
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread; the method name
     * does not choose the thread. It shows the login prompt without reading the stored cookie.
     */
    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        ll_login.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_login_btn:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_balance:
                startActivity(new Intent(getContext(), WalletBalanceActivity.class));
                break;
            case R.id.ll_income:
                startActivity(new Intent(getContext(), WalletIncomeActivity.class));
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(getContext(), UserChargeActivity.class));
                break;
            case R.id.ll_draw:
                startActivity(new Intent(getContext(), WalletWithDrawActivity.class));
                break;
        }
    }
}
