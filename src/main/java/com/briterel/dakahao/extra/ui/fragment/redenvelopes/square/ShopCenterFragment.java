/*
 * Shows a shop account screen with the same header as PersonalCenterFragment (avatar, name, city
 * and district) and a set of shop rows that open shop activities. Butter Knife fills the view
 * fields from fragment_shop_center, initViews wires five rows to onClick, and initDatas asks the
 * AccountPresenter for account info with the argument "2" where the personal screen passes "1".
 * The reply comes back through initInfo, which fills the name and avatar; showError and
 * initLocationError are empty. Location is supplied by LocationBaseFragemnt through initLocation.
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
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopDetailActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopCustomerActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopHongBaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopQuanActivity;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.AccountView;
import com.briterel.dakahao.views.CircleImageView;

public class ShopCenterFragment extends LocationBaseFragemnt<BaseView, AccountPresenter> implements View.OnClickListener,AccountView {
    /**
     * The eight fields below are filled by ShopCenterFragment_ViewBinding with matching ids; they
     * are null before binding and after unbind.
     */
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_my_shop)
    LinearLayout ll_my_shop;
    @BindView(R.id.ll_my_hongbao)
    LinearLayout ll_my_hongbao;
    @BindView(R.id.ll_my_customer)
    LinearLayout ll_my_customer;
    @BindView(R.id.ll_my_quan)
    LinearLayout ll_my_quan;
    @BindView(R.id.ll_my_drafts)
    LinearLayout ll_my_drafts;
    @Override
    protected int getContentViewId() {
        // This layout must provide every id bound above, or the binding constructor fails.
        return R.layout.fragment_shop_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Five rows share this fragment as listener, so onClick must branch on the clicked view's
        // id.
        ll_my_shop.setOnClickListener(this);
        ll_my_customer.setOnClickListener(this);
        ll_my_hongbao.setOnClickListener(this);
        ll_my_quan.setOnClickListener(this);
        ll_my_drafts.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Same presenter call as the personal screen but with "2"; the result arrives later in
        // initInfo.
        presenter.accountInfo("2");
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public AccountPresenter initPresenter() {
        // The fragment fills both view parameters, as BaseView type argument and as AccountView.
        return new AccountPresenter(this,getContext(),this);
    }


    @Override
    protected void initLocation(BeanAddress address) {
        // Leading space, then city and district with no separator between them: city "A", district
        // "B" gives " AB".
        tv_location.setText(" "+address.getCity()+address.getDistrict());
    }

    @Override
    protected void initLocationError() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only ids with a case start an activity; any other clicked id leaves the switch without
        // effect.
        switch (v.getId()){
            case R.id.ll_my_shop:
                intent = new Intent(getContext(), MyShopDetailActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_my_hongbao:
                intent = new Intent(getContext(), ShopHongBaoActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_my_customer:
                intent = new Intent(getContext(), ShopCustomerActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_my_quan:
                intent = new Intent(getContext(), ShopQuanActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }


    @Override
    public void initInfo(JsonObject data) {
        // Both values come from the nested "data" object; Gson's get returns null for a missing
        // key, so getAsString would then throw.
        String uname = data.getAsJsonObject("data").get("uname").getAsString();
        String image = data.getAsJsonObject("data").get("tupload").getAsString();
        tv_name.setText(uname);
        // Glide fetches the image off the main thread and sets it on the avatar view once loaded.
        Glide.with(getContext()).load(image).into(iv_head);

    }

    @Override
    public void showError() {

    }
}
