/*
 * Lets a user set the amount, count and type of a red envelope described by a BeanSendHongBao
 * passed in the intent, then submits it. Every edit to amount or count, and every type change,
 * goes through initMoney. That method recomputes the total in yuan and in coins and the remaining
 * balance. Action sheets fill the repeat interval and the distance. The address comes from the
 * bean, the location callback or the location picker. The send click validates the form, copies
 * the bean and the screen values into a BeanHongBao, and hands it to the presenter. The presenter
 * answers through send() or showError().
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanSendHongBao;
import com.briterel.dakahao.extra.event.EventHongBaoSend;
import com.briterel.dakahao.extra.presenter.redenvelopes.square.SetMoneyPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopLocationActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopHongBaoActivity;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.SetMoneyView;
import com.briterel.dakahao.extra.utils.EditInputFilter;
import com.briterel.dakahao.extra.utils.MathUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SetMoneyActivity extends LocationToolbarBaseActivity<BaseView, SetMoneyPresenter> implements SetMoneyView, View.OnClickListener, ActionSheet.ActionSheetListener {
    /**
     * Read from the "bean" extra in initViews; initViews, initMoney, initDatas and the send click
     * all dereference it, so it must be present.
     */
    private BeanSendHongBao bean;
    @BindView(R.id.rb_fixed)
    RadioButton rb_fixed;
    @BindView(R.id.tv_money_title)
    TextView tv_money_title;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.tv_repeat)
    TextView tv_repeat;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_modify_address)
    TextView tv_modify_address;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_random)
    RadioButton rb_random;
    @BindView(R.id.tv_service_charge)
    TextView tv_service_charge;
    @BindView(R.id.tv_totalmoney)
    TextView tv_totalmoney;
    @BindView(R.id.tv_remainder)
    TextView tv_remainder;
    @BindView(R.id.tv_notice_money)
    TextView tv_notice_money;
    /**
     * Stays null until initDatas finds a complete address in the bean, the location callback
     * fires, or the picker returns one; sending is blocked while it is null.
     */
    private BeanAddress address;
    private static final int REQUEST_LOCATION = 0;
    private static final int RESULT_LOCATION = 0;
    /**
     * The tags let onOtherButtonClick tell the repeat sheet from the distance sheet, since both
     * use this activity as listener.
     */
    private final String ACTION_SHEET_SELECT_ACCEPT_TYPE = "ACTION_SHEET_SELECT_ACCEPT_TYPE";         // 领取方式
    private final String ACTION_SHEET_SELECT_DISTANCE_TYPE = "ACTION_SHEET_SELECT_DISTANCE_TYPE";

    /**
     * Sent as money_fixation in string form.
     */
    private int hbType = 1; // 1.固定红包 2.随机红包
    private String money;
    private String count;
    /**
     * Total in yuan including service charge, kept as a decimal string; reset to "0" whenever
     * amount or count is empty.
     */
    private String totalMomey = "0";
    /**
     * Defaults to the first distance title; the chosen label text itself is what gets sent.
     */
    private String distance = "1公里";
    /**
     * Always one of repeatValues; "0" matches the first title.
     */
    private String repetition = "0";
    /**
     * Balance left after subtracting the coin total; the send click refuses to proceed when it
     * fails the compare against "0".
     */
    private String currentYue = "0";

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_money;
    }

    @Override
    protected String getSubTitleName() {
        return "设置红包金额";
    }

    @Override
    public void initViews() {
        bean = (BeanSendHongBao) getIntent().getSerializableExtra("bean");
        // Each check change records the type and recomputes totals, so the displayed sums follow
        // the radio choice immediately.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fixed:
                        hbType = 1;
                        tv_money_title.setText("单个金额");
                        break;
                    case R.id.rb_random:
                        tv_money_title.setText("单个金额");
                        hbType = 2;
                        break;
                }
                initMoney();
            }
        });
        InputFilter[] filters = {new EditInputFilter()};
        et_money.setFilters(filters);
        // Both fields share one watcher, so editing either one recomputes the totals.
        et_money.addTextChangedListener(textWatcher);
        et_count.addTextChangedListener(textWatcher);
        tv_repeat.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_modify_address.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        // The first display uses the starting "0" total, before any input exists.
        String moneyStr = "<font color='#FF0000'>" + totalMomey + "</font>" + "元(<font color='#FF0000'>" + MathUtils.mul(totalMomey, "10", 2) + "</font>大咖币)";
        tv_totalmoney.setText(Html.fromHtml(moneyStr));
        String yueStr = "<font color='#FF0000'>" + bean.getYue() + "</font>" + "大咖币";
        currentYue = bean.getYue();
        tv_remainder.setText(Html.fromHtml(yueStr));
        tv_notice_money.setText("每个红包,平台收取服务费" + bean.getService_charge() + "元");
    }

    /**
     * Assigned at construction, before initViews registers it. Only afterTextChanged acts, once
     * per edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            initMoney();
        }
    };

    /**
     * Caches the trimmed amount and count in fields, which the send click later reads for the
     * count. Then refreshes the total, service charge and remainder views.
     */
    private void initMoney() {
        money = getMoney().trim();
        count = getCount().trim();
        // With either field empty, the displayed balance is the untouched bean balance and no
        // charge is computed.
        if (StringUtils.isEmpty(money) || StringUtils.isEmpty(count)) {
            totalMomey = "0";
            //总金额
            String moneyStr = "<font color='#FF0000'>" + totalMomey + "</font>" + "元(<font color='#FF0000'>" + MathUtils.mul(totalMomey, "10", 2) + "</font>大咖币)";
            tv_totalmoney.setText(Html.fromHtml(moneyStr));
            //余额
            String yueStr = "<font color='#FF0000'>" + bean.getYue() + "</font>" + "大咖币";
            currentYue = bean.getYue();
            tv_remainder.setText(Html.fromHtml(yueStr));
        } else {
            // Both arms compute the same sums.
            switch (hbType) {
                case 0:
                    String moneyTotal = MathUtils.mul(money,count,2);
                    String serviceCharge = MathUtils.mul(count,String.valueOf(bean.getService_charge()),2);
                    tv_service_charge.setText(serviceCharge);
                    totalMomey = MathUtils.add(moneyTotal,serviceCharge,2);
                    break;
                default:
                    //红包总价=（（单个红包金额+每个红包手续费）×红包数量）×10

                    String moneyTotal1 = MathUtils.mul(money,count,2);
                    String serviceCharge1 = MathUtils.mul(count,String.valueOf(bean.getService_charge()),2);
                    tv_service_charge.setText(serviceCharge1);
                    totalMomey = MathUtils.add(moneyTotal1,serviceCharge1,2);
                    break;
            }
            //总金额
            String total = MathUtils.mul(totalMomey, "10", 2);  //大咖币总计
            String moneyStr = "<font color='#FF0000'>" + totalMomey + "</font>" + "元(<font color='#FF0000'>" + total + "</font>大咖币)";
            tv_totalmoney.setText(Html.fromHtml(moneyStr));
            //余额
            currentYue = MathUtils.sub(bean.getYue() , total,2);  //余额
            tv_remainder.setText(Html.fromHtml("<font color='#FF0000'>" + currentYue + "</font>" + "大咖币"));
            // The shortage toast repeats on every edit while the total exceeds the balance.
            if (!MathUtils.compare(currentYue, "0")) {
                ToastUtils.getInstance().showToast(context, "余额不足,请充值");
            }
        }
    }

    private String getMoney() {
        return et_money.getText().toString();
    }

    private String getCount() {
        return et_count.getText().toString();
    }

    @Override
    public void initDatas() {
        Log.i(TAG, JSONObject.toJSONString(bean, true));
        tv_detail_address.setText(bean.getStore_minute_addr());
        // The address is built only when all five location fields are non-empty. parseDouble
        // throws if either coordinate string is not numeric.
        if (!StringUtils.isEmpty(bean.getCity())
                && !StringUtils.isEmpty(bean.getDistrict())
                && !StringUtils.isEmpty(bean.getProvince())
                && !StringUtils.isEmpty(bean.getLatitude())
                && !StringUtils.isEmpty(bean.getLongitude())) {
            address = new BeanAddress();
            address.setDistrict(bean.getDistrict());
            address.setCity(bean.getCity());
            address.setProvince(bean.getProvince());
            address.setLontitude(Double.parseDouble(bean.getLongitude()));
            address.setLatitude(Double.parseDouble(bean.getLatitude()));
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new SetMoneyPresenter(this, this, this);
    }

    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected void initLocation(BeanAddress address) {

        // A device fix is used only when no address exists yet, so an address from the bean or the
        // picker is never overwritten by location updates.
        if (this.address == null) {
            Log.i(TAG, JSONObject.toJSONString(address, true));
            this.address = address;
        }
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting here means the device location can still arrive after the screen comes back
        // to the foreground.
        if (!locationService.isStart()) {
            locationService.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_address:
                Intent it = new Intent(this, MyShopLocationActivity.class);
                startActivityForResult(it, REQUEST_LOCATION);
                break;
            case R.id.tv_repeat:
                setTheme(R.style.MyActionSheet);
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag(ACTION_SHEET_SELECT_ACCEPT_TYPE)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(repeatTitles)
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;
            case R.id.tv_distance:
                // Without an address the sheet cannot be filled, so location is restarted and the
                // user must tap again.
                if (address == null) {
                    ToastUtils.getInstance().showToast(context, "没有获取到位置信息");
                    if (!locationService.isStart()) {
                        locationService.start();
                    }
                } else {
                    // Slots 4 to 6 are overwritten in place with the current district, city and
                    // province. Choosing one of them stores that place name as the distance.
                    distanceTitles[4] = address.getDistrict();
                    distanceTitles[5] = address.getCity();
                    distanceTitles[6] = address.getProvince();
                    setTheme(R.style.MyActionSheet);
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setTag(ACTION_SHEET_SELECT_DISTANCE_TYPE)
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(distanceTitles)
                            .setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                }
                break;
            case R.id.bt_send:
                // Checks run in order: balance, amount present, amount minimum, count present,
                // address text, coordinates. The first failure returns without sending.
                if (!MathUtils.compare(currentYue,"0")){
                    ToastUtils.getInstance().showToast(context, "余额不足,请充值");
                    return;
                }
                if (!checkUtils.isNotNull(et_money, "请填写红包金额"))
                    return;
                // The amount must pass the compare against "0.04"; otherwise the field shows the
                // minimum-amount error.
                if(!MathUtils.compare(getMoney().trim(),"0.04")){
                    et_money.setError("单个红包金额需≥0.05元");
                    return;
                }
                if (!checkUtils.isNotNull(et_count, "请填写红包数量"))
                    return;
                if (!checkUtils.isNotNull(tv_detail_address, "请选择派发地点"))
                    return;
                if (address == null) {
                    ToastUtils.getInstance().showToast(context, "请点击修改获取经纬度");
                    return;
                }

                BeanHongBao hb = new BeanHongBao();
                hb.setUrlShop(bean.getUrlShop());
                hb.setUrlProduct(bean.getUrlProduct());
                hb.setTitle(bean.getEt_title());
                hb.setDescribe(bean.getEt_describe());
                // Images are added to the list that getImg returns, not set as a new list.
                hb.getImg().addAll(bean.getPres());

                if(bean.getQuan()!=null){
                    hb.setDiscounts(bean.getQuan().getEt_quan_barcode());
                    hb.setDiscounts_money(bean.getQuan().getEt_quan_money());
                    hb.setDiscounts_describe(bean.getQuan().getEt_quan_remark());
                    hb.setDiscounts_validity(bean.getQuan().getDateLine());
                }
                hb.setMoney_fixation(hbType + "");
                // The amount is sent untrimmed, while count is the value trimmed at the last
                // recompute.
                hb.setSingle_money(getMoney());
                hb.setNumber(count);
                hb.setDistance(distance);
                hb.setStore_minute_addr(address.getDetail());
                hb.setLongitude(address.getLontitude() + "");
                hb.setLatitude(address.getLatitude() + "");
                hb.setRepetition(repetition);
                hb.setProvince(address.getProvince());
                hb.setCity(address.getCity());
                hb.setDistrict(address.getDistrict());
                // This later call replaces the detail set from address above, so the sent store
                // address is whatever text the label shows.
                hb.setStore_minute_addr(tv_detail_address.getText().toString());
                // Link fields are copied only for links present in the bean; absent links leave
                // these fields unset.
                if (bean.getUrlShop() != null) {
                    hb.setStore_url_title(bean.getUrlShop().getTv_name());
                    hb.setStore_url(bean.getUrlShop().getTv_url());
                    hb.setStore_url_img(bean.getUrlShop().getImageFile());
                    hb.setStore_url_img_path(bean.getUrlShop().getImageUrl());
                }
                if (bean.getUrlProduct() != null) {
                    hb.setStore_url1_title(bean.getUrlProduct().getTv_name());
                    hb.setStore_url1(bean.getUrlProduct().getTv_url());
                    hb.setStore_url1_img(bean.getUrlProduct().getImageFile());
                    hb.setStore_url1_money(bean.getUrlProduct().getPrice());
                    hb.setStore_url1_img_path(bean.getUrlProduct().getImageUrl());
                }
                presenter.sendHongBao(hb);
                // The wait dialog stays up until send() or showError() hides it.
                showWaitDialog("正在发送...");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION) {
            if (requestCode == RESULT_LOCATION) {
                if (data != null) {
                    // The picker returns a BeanAddress under "poi"; it replaces the address, and
                    // with it the coordinates, used by the send click.
                    address = (BeanAddress) data.getSerializableExtra("poi");
                    tv_detail_address.setText(address.getDetail());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String[] repeatTitles = new String[]{"只可领取一次", "一天后可以再次领取", "三天后可以再次领取", "七天后可以再次领取"};
    private String[] repeatValues = new String[]{"0", "1", "3", "7"};
    private String[] distanceTitles = new String[]{"1公里", "3公里", "5公里", "10公里", "南谯区", "滁州市", "安徽省", "全国"};

    /**
     * repeatValues is parallel to repeatTitles by index, so index 2 gives the three-day title and
     * "3".
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (actionSheet.getTag()) {
            case ACTION_SHEET_SELECT_ACCEPT_TYPE:
                tv_repeat.setText(repeatTitles[index]);
                repetition = repeatValues[index];
                break;
            case ACTION_SHEET_SELECT_DISTANCE_TYPE:
                tv_distance.setText(distanceTitles[index]);
                distance = distanceTitles[index];
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void initPre(BeanInitHongbao initHb) {
    }

    /**
     * On code 0 it confirms, posts EventHongBaoSend for other listeners, and opens
     * ShopHongBaoActivity with "bgo" set to 1. It then finishes this screen. Any other code shows
     * the "error" and "msg" texts, each only if non-empty.
     */
    @Override
    public void send(JsonObject jo) {
        hideWaitDialog();
        if (jo.get("code").getAsInt() == 0) {
            ToastUtils.getInstance().showToast(context, "红包发送成功");
            EventBus.getDefault().post(new EventHongBaoSend());
            Intent it = new Intent(context, ShopHongBaoActivity.class); //我发出的
            it.putExtra("bgo", 1);
            startActivity(it);
            finish();
        } else {
            String tips = jo.get("error").getAsString();
            if (!StringUtils.isEmpty(tips)) {
                ToastUtils.getInstance().showToast(context, tips);
            }
            String msgTips = jo.get("msg").getAsString();
            if (!StringUtils.isEmpty(msgTips)) {
                ToastUtils.getInstance().showToast(context, msgTips);
            }
        }
    }

    @Override
    public void completeShopInfo() {

    }

    @Override
    public void showError() {
        // Hides the dialog opened by the send click, so the form can be submitted again.
        ToastUtils.getInstance().showToast(context, "错误请重试");
        hideWaitDialog();
    }
}
