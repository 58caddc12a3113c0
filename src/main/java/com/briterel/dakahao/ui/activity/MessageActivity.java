/*
 * Shows a messages screen under a toolbar titled 消息 with a white subtitle, with two tappable rows,
 * each opening its own list screen and carrying a count badge. initViews wires both rows to
 * onClick and hides both badges. Each onResume asks the presenter for the counts, and the
 * presenter answers through showMessageCOunt or showError. showMessageCOunt sets each badge
 * through showCount.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.ui.presenter.MessageCountPresenter;
import com.briterel.dakahao.ui.view.MessageCountView;

/**
 * Messages: two rows, dynamic messages (动态消息, DtMessageActivity) and system messages
 * (系统消息, SystemMessageActivity), each with its unread count from MessageCountPresenter. The
 * counts are fetched again every time the screen shows, so they follow what was read.
 */
public class MessageActivity extends ToolbarBaseActivity<BaseView, MessageCountPresenter> implements MessageCountView, View.OnClickListener {

    @BindView(R.id.message_dt_rl)
    RelativeLayout mDtRl;
    @BindView(R.id.message_dt_count)
    TextView mDtCountTv;
    @BindView(R.id.message_system_rl)
    RelativeLayout mSystemRl;
    @BindView(R.id.message_system_count)
    TextView mSystemCountTv;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "消息";
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        mDtRl.setOnClickListener(this);
        mSystemRl.setOnClickListener(this);
        // The badges stay hidden until a count above zero arrives, so a failed or empty fetch
        // shows no number.
        mDtCountTv.setVisibility(View.GONE);
        mSystemCountTv.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public BasePresenter initPresenter() {
        // The activity passes itself for all three constructor arguments; the presenter reports
        // back through the MessageCountView methods below.
        return new MessageCountPresenter(this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show too, after initViews has hidden the badges.
        presenter.getMessageCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dt_rl:
                startActivity(new Intent(this, DtMessageActivity.class));
                break;
            case R.id.message_system_rl:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {
        // showErrors comes from the base activity; the badges keep whatever they last showed.
        showErrors();
    }

    /**
     * system_comment counts the dynamic messages, system_inform the system messages; a count of 0
     * hides its badge.
     */
    @Override
    public void showMessageCOunt(MesageCountBean count) {
        // A missing body or missing data leaves both badges as they were instead of hiding them.
        if (count == null || count.getData() == null) {
            return;
        }
        showCount(mDtCountTv, count.getData().getSystem_comment());
        showCount(mSystemCountTv, count.getData().getSystem_inform());
    }

    /**
     * For example, a count of 3 shows "3" and makes the badge visible, while 0 or a negative count
     * hides it.
     */
    private void showCount(TextView countTv, int count) {
        if (count > 0) {
            countTv.setText(String.valueOf(count));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.GONE);
        }
    }
}
