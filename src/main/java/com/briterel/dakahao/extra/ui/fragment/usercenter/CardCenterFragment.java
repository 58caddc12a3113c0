/*
 * Shows either a login panel or a set of card shortcuts, depending on whether the shared
 * preference "cookie" holds a non-null string. The same check runs in initDatas and in
 * onHiddenChanged. initDatas is called again on every onResume, and onHiddenChanged runs when the
 * fragment is shown again, so the panel keeps up with login changes made on other screens. An
 * ExitEvent forces the login panel whatever is stored. initViews routes every tappable view to
 * onClick, which opens the login screen or one of six card activities; the view fields must
 * already be bound by CardCenterFragment_ViewBinding when initViews runs.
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
import com.briterel.dakahao.extra.ui.activity.index.card.DraftsCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.InviteCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.PubCardFirstStepActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.RejectCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SpreedCardDetailActivity;
import com.briterel.dakahao.extra.ui.activity.usercenter.card.MyCardActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;

public class CardCenterFragment extends BaseFragemnt implements View.OnClickListener {
    /**
     * ll_login and ll_content are shown one at a time: every branch below sets one VISIBLE and the
     * other GONE.
     */
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.my_login_btn)
    Button my_login_btn;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_send_card)
    LinearLayout ll_send_card;
    @BindView(R.id.ll_my_card)
    LinearLayout ll_my_card;
    @BindView(R.id.ll_refuse_card)
    LinearLayout ll_refuse_card;
    @BindView(R.id.ll_invite_card)
    LinearLayout ll_invite_card;
    @BindView(R.id.ll_draft_card)
    LinearLayout ll_draft_card;
    @BindView(R.id.ll_spread_card)
    LinearLayout ll_spread_card;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only acts when the fragment becomes visible; hiding it leaves both panels as they were.
        if (!hidden) {
            // A missing preference is treated like a null string and gives the login panel.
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
        ll_send_card.setOnClickListener(this);
        ll_my_card.setOnClickListener(this);
        ll_refuse_card.setOnClickListener(this);
        ll_invite_card.setOnClickListener(this);
        ll_draft_card.setOnClickListener(this);
        ll_spread_card.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_center;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen issues no requests of its own.
        return null;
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
    public void onResume() {
        // Re-reads the preference on each resume, for example after returning from LoginActivity,
        // and does so before the base class's onResume runs.
        initDatas();
        super.onResume();
    }

    /**
     * Declared without a thread mode, so EventBus calls it on the thread that posted the
     * ExitEvent; these view changes need that post to come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        ll_login.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_login_btn:
                // Opens LoginActivity with the extra "from" set to 1 and request code 100; the
                // panel is switched again when this fragment next resumes.
                startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from", 1), 100);
                break;
            case R.id.ll_send_card://发布名片
                // setFlags replaces any existing flags with FLAG_ACTIVITY_SINGLE_TOP. If the
                // target activity is already on top of the task it is reused instead of stacked a
                // second time, and the same applies to each card entry below.
                startActivity(new Intent(getContext(), PubCardFirstStepActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.ll_my_card://我的名片
                startActivity(new Intent(getContext(), MyCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.ll_refuse_card://拒绝名片
                startActivity(new Intent(getContext(), RejectCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.ll_invite_card://邀请名片
                startActivity(new Intent(getContext(), InviteCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.ll_draft_card://草稿箱
                startActivity(new Intent(getContext(), DraftsCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.ll_spread_card://传播力详情
                startActivity(new Intent(getContext(), SpreedCardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
        }
    }


}
