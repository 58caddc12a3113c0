/*
 * Shows one business card's details and lets the user share it. initDatas reads the card id from
 * the launching intent and asks CardDetailPresenter for the card. The presenter answers through
 * detail(), which fills the bound views and keeps the record. A tap on the toolbar's right icon
 * opens SharePopWindow, and the chosen item comes back through setOnItemClick. That callback
 * passes the kept record, the id and the WeChat and QQ handles made in initViews to
 * RouterUtils.dealShareUrl.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanCardDetail;
import com.briterel.dakahao.extra.presenter.card.CardDetailPresenter;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.extra.ui.view.card.CardDetailView;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

public class CardDetailActivity extends ToolbarBaseActivity<BaseView, CardDetailPresenter> implements CardDetailView, View.OnClickListener, SharePopWindow.OnItemClickListener {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_img_container)
    LinearLayout ll_img_container;
    @BindView(R.id.iv_business_img)
    ImageView iv_business_img;
    @BindView(R.id.iv_portrait)
    ImageView iv_portrait;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_phone_container)
    RelativeLayout rl_phone_container;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.rl_weixin_container)
    RelativeLayout rl_weixin_container;
    @BindView(R.id.tv_company_addr)
    ImageTextView tv_company_addr;
    @BindView(R.id.iv_weixin_code)
    ImageView iv_weixin_code;
    @BindView(R.id.tv_stair_classify_name)
    TextView tv_stair_classify_name;
    @BindView(R.id.tv_second_classify_name)
    TextView tv_second_classify_name;
    @BindView(R.id.tv_individuality_brief)
    TextView tv_individuality_brief;
    @BindView(R.id.ll_img_p_container)
    LinearLayout ll_img_p_container;
    @BindView(R.id.ll_img1_container)
    LinearLayout ll_img1_container;
    @BindView(R.id.sl_container)
    ScrollView sl_container;
    /**
     * Card id from the intent extra "id"; 0 means the extra was absent, and it is reused to build
     * the share URL.
     */
    private int id;
    private IWXAPI wxApi;

    private String imageurl = "http://www.cardapp.example/Public/images/logo1-01.png";
    private boolean isrefresh = false;

    private SharePopWindow mSharePop;
    private Tencent mTencent;
    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initViews() {
        // The padding is read before the icon is swapped and set again afterwards, so the share
        // icon keeps the toolbar button's original insets.
        int top = mTitleRightIv.getPaddingTop();
        int left = mTitleRightIv.getPaddingLeft();
        int right = mTitleRightIv.getPaddingRight();
        int bottom = mTitleRightIv.getPaddingBottom();

        mTitleRightIv.setImageResource(R.mipmap.png_share_card);
        mTitleRightIv.setPadding(left, top, right, bottom);

        mTitleRightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTitleRightIv.setOnClickListener(this);

        // The WeChat API handle and the QQ Tencent instance are made once here and only used
        // later, when a share target is picked.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());


        // The popup reports the tapped share target back to this activity through setOnItemClick.
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(this);
    }

    @Override
    public void initDatas() {
        id = getIntent().getIntExtra("id", 0);
        Log.i(TAG, String.valueOf(id));
        // A missing id shows a toast and sends no request, so detail stays null and sharing later
        // does nothing.
        if (id == 0) {
            ToastUtils.getInstance().showToast(context, "数据异常");

        }else {
            presenter.detail(id);
        }
    }

    @Override
    public BasePresenter<BaseView> initPresenter() {
        return new CardDetailPresenter(this, this,this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "名片详情";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void goBack() {
        finish();
    }
    /**
     * Set by the presenter callback; setOnItemClick reads it and returns early while it is null.
     */
    BeanCardDetail.Detail detail;

    @Override
    public void detail(BeanCardDetail.Detail data) {
        detail = data;
        // Each optional field hides its view when empty. Most use GONE, which frees the space; the
        // position line uses INVISIBLE, which keeps its row height.
        if (!StringUtils.isEmpty(data.getBusiness_img()))
            ViewUtils.loadIntoLLUseFitWidth(context,data.getBusiness_img(),iv_business_img,ll_img_container);
        else {
            ll_img_container
                    .setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(data.getPortrait()))
            Glide.with(context)
                    .load(data.getPortrait())
                    .into(iv_portrait);
        else iv_portrait.setVisibility(View.GONE);

        tv_name.setText("联系人:" + data.getName());

        if (!StringUtils.isEmpty(data.getPosition()))
            tv_position.setText("职务:" + data.getPosition());
        else tv_position.setVisibility(View.INVISIBLE);

        if (!StringUtils.isEmpty(data.getPhone()))
            tv_phone.setText(data.getPhone());
        else rl_phone_container.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(data.getWeixin()))
            tv_weixin.setText(data.getWeixin());
        else rl_weixin_container.setVisibility(View.GONE);

        // The QR image and the text fields below are set without an empty check, so an empty value
        // just leaves the view blank.
        Glide.with(context).load(data.getWeixin_code()).into(iv_weixin_code);
        tv_company_addr.setText(data.getCompany_addr());
        tv_stair_classify_name.setText(data.getStair_classify_name());
        tv_second_classify_name.setText(data.getSecond_classify_name());
        tv_individuality_brief.setText(data.getIndividuality_brief());
        // Each gallery URL gets a new ImageView, appended to ll_img1_container before ViewUtils
        // loads the image and sizes it to the container width with a margin.
        String img_array[] = data.getImg_array();
        if (img_array != null && img_array.length > 0) {
            for (int index = 0; index < img_array.length; index++) {
                ImageView iv = new ImageView(this);
                ll_img1_container.addView(iv);
                ViewUtils.loadIntoLLUseFitWidthWithMargin(context,img_array[index],iv,ll_img1_container);
            }
        }
    }

    @Override
    public void showError() {
        // A failed load disables the share icon, so the popup cannot open without card data.
        mTitleRightIv.setEnabled(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv:
                // The popup is anchored to the scroll view and shown at the bottom of the window.
                mSharePop.showAtLocation(sl_container, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void setOnItemClick(View v) {
        if (detail == null) {
            return;
        }
        // The share link is the card-wall path plus the id, e.g. id 42 ends in "/id/42". The
        // title, official text and business image come from the kept record.
        String url = "http://www.cardapp.example/share/cardWall/id/" + id;
        RouterUtils.dealShareUrl(id, url, detail.getTitle(), detail.getOfficial(), v, mSharePop, this, mTencent, wxApi, detail.getBusiness_img());
    }
}
