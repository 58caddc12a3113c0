/*
 * Shows a personal account screen: a header with avatar, name and current city and district, plus
 * four tappable rows that each open their own activity. Butter Knife fills the view fields from
 * fragment_personal_center, initViews wires the rows to onClick, and initDatas asks the
 * AccountPresenter for account info with the argument "1". The presenter answers through the
 * AccountView callbacks: initInfo fills the name and avatar from the JSON reply, and showError
 * does nothing. Location arrives separately through LocationBaseFragemnt's initLocation hook,
 * whose error counterpart is empty.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationBaseFragemnt;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.AccountPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyHongbaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteDetailActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyQuanActivity;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.AccountView;
import com.briterel.dakahao.views.CircleImageView;

public class PersonalCenterFragment extends LocationBaseFragemnt<BaseView, AccountPresenter> implements View.OnClickListener,AccountView {
    /**
     * The seven fields below are filled by PersonalCenterFragment_ViewBinding using the same ids,
     * so they are null until that binding runs and again after unbind.
     */
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_hongbao)
    LinearLayout ll_hongbao;
    @BindView(R.id.ll_quan)
    LinearLayout ll_quan;
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;
    @BindView(R.id.ll_invite_detail)
    LinearLayout ll_invite_detail;
    @Override
    protected int getContentViewId() {
        // This layout must contain every id bound above, or the binding constructor fails.
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // All four rows share this fragment as their listener; onClick tells them apart by view
        // id.
        ll_hongbao.setOnClickListener(this);
        ll_quan.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        ll_invite_detail.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The reply is delivered to initInfo, so the header name and avatar stay empty until then.
        presenter.accountInfo("1");
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public AccountPresenter initPresenter() {
        // The fragment is passed in both view positions, since it serves as the BaseView type
        // argument and as the AccountView.
        return new AccountPresenter(this,getContext(),this);
    }


    @Override
    protected void initLocation(BeanAddress address) {
        // City and district are joined with no separator after a leading space, e.g. city "A" and
        // district "B" give " AB".
        tv_location.setText(" "+address.getCity()+address.getDistrict());
    }

    @Override
    protected void initLocationError() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case starts its activity from the fragment's context; an id with no case falls
        // through and nothing happens.
        switch (v.getId()){
            case R.id.ll_hongbao:
                intent = new Intent(getContext(), MyHongbaoActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_quan:
                intent = new Intent(getContext(), MyQuanActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_invite:
                intent = new Intent(getContext(), MyInviteActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_invite_detail:
                intent = new Intent(getContext(), MyInviteDetailActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void initInfo(JsonObject data) {
        // The name and image URL are read from the nested "data" object; with Gson, a missing key
        // makes get return null, so getAsString would throw.
        String uname = data.getAsJsonObject("data").get("uname").getAsString();
        String image = data.getAsJsonObject("data").get("tupload").getAsString();
        tv_name.setText(uname);
        // Glide loads the image URL asynchronously and sets it on the round avatar view when
        // ready.
        Glide.with(getContext()).load(image).into(iv_head);

    }

    @Override
    public void showError() {

    }
}
