/*
 * Loading starts in initDatas with a wait dialog and a presenter request. The presenter answers
 * through inviteCard, which stores the BeanCardShare, fills in the code and description and
 * enables sharing. On failure it answers through showError, which only hides the dialog and
 * reports the error. The share button opens the SharePopWindow, and a pick there sends the stored
 * url, title, description and image to RouterUtils along with the WeChat and QQ handles made in
 * initViews. cardShare is the only state shared between loading and sharing.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanCardShare;
import com.briterel.dakahao.extra.presenter.card.InviteCardPresenter;
import com.briterel.dakahao.extra.ui.view.card.InviteCardView;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.views.SharePopWindow;

/**
 * Invite card (邀请名片): shows the user's discount code for publishing a card, loaded by
 * InviteCardPresenter, and shares the invitation page through the share sheet. Someone who
 * publishes a card with the code gets the discount (the code field of the second publish step).
 */
public class InviteCardActivity extends ToolbarBaseActivity<BaseView, InviteCardPresenter> implements InviteCardView, View.OnClickListener, SharePopWindow.OnItemClickListener {

    /**
     * Butter Knife sets these fields through the generated binding, so they must stay non-private.
     */
    @BindView(R.id.invite_card_code)
    TextView mCodeTv;
    @BindView(R.id.invite_card_describe)
    TextView mDescribeTv;
    @BindView(R.id.invite_card_share)
    Button mShareBtn;

    /**
     * Null until inviteCard runs; onClick checks it before opening the share sheet.
     */
    private BeanCardShare cardShare;
    private SharePopWindow mSharePop;
    private IWXAPI wxApi;
    private Tencent mTencent;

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
        return "邀请名片";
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
        return R.layout.activity_invite_card;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void initViews() {
        // The WeChat and QQ handles are made once per activity and passed to RouterUtils on every
        // share pick.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Type 1: an invitation page has nothing to report.
        mSharePop = new SharePopWindow(this, 1);
        mSharePop.setOnItemClickListener(this);
        // Sharing waits for the invitation to load.
        mShareBtn.setEnabled(false);
        mShareBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        showWaitDialog();
        presenter.businessDiscounts();
    }

    @Override
    public BasePresenter initPresenter() {
        // The activity serves as the lifecycle provider, the context and the view at once.
        return new InviteCardPresenter(this, this, this);
    }

    @Override
    public void inviteCard(BeanCardShare cardShare) {
        hideWaitDialog();
        this.cardShare = cardShare;
        mCodeTv.setText(cardShare.getDiscounts_code());
        mDescribeTv.setText(cardShare.getDescribe());
        mShareBtn.setEnabled(true);
    }

    @Override
    public void showError() {
        // The share button stays disabled after a failure, so nothing can be shared without data.
        hideWaitDialog();
        showErrors();
    }

    @Override
    public void onClick(View v) {
        // The null check keeps the sheet closed until an invitation has loaded.
        if (v.getId() == R.id.invite_card_share && cardShare != null) {
            mSharePop.showAtLocation(mShareBtn, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void setOnItemClick(View v) {
        // cardShare is non-null here because the sheet only opens once it is set.
        RouterUtils.dealCardInviteShareUrl(cardShare.getUrl(), cardShare.getTitle(), cardShare.getDescribe(), v,
                mSharePop, this, mTencent, wxApi, cardShare.getImg());
    }
}
