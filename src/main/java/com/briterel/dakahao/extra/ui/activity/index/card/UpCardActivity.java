/*
 * Lets the user choose a promotion scope (nationwide, or a province, city and district), a price
 * item and an optional discount code, then submits the card through the presenter. initDatas
 * parses an area tree from an asset on a worker thread, fills provinceList and posts message 0,
 * and the handler then fills the three spinners with the first entry of each level. Every scope or
 * area change calls initPrice, which clears the chosen item and asks the presenter for prices.
 * initPriceResult rebuilds the price list, whose clicks set currentItem, and initTotalMoney shows
 * the total. Submit sends the stored codes, or empty codes for nationwide, and the callbacks
 * either close the screen with a result or offer a recharge.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.extra.bean.index.PriceItem;
import com.briterel.dakahao.extra.presenter.index.PubCardPresenter;
import com.briterel.dakahao.extra.ui.adapter.index.AreaAdapter;
import com.briterel.dakahao.extra.ui.adapter.index.PriceRecycleViewAdapter;
import com.briterel.dakahao.extra.ui.view.index.PubCardSecondStepView;
import com.briterel.dakahao.ui.wallet.UserChargeActivity;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布名片第二部，选择区域
 */
public class UpCardActivity extends ToolbarBaseActivity<BaseView, PubCardPresenter> implements PubCardSecondStepView, View.OnClickListener {

    @BindView(R.id.rg_code)
    RadioGroup rg_code;//优惠码选择模块
    @BindView(R.id.rb_all)
    RadioButton rb_all;//全国
    @BindView(R.id.rb_area)
    RadioButton rb_area;//选择地区
    @BindView(R.id.sp_province)
    AppCompatSpinner sp_province;//选择省份
    @BindView(R.id.sp_city)
    AppCompatSpinner sp_city;//选择城市
    @BindView(R.id.sp_distinct)
    AppCompatSpinner sp_distinct;//选择地区
    @BindView(R.id.rb_use)
    RadioButton rb_use;
    @BindView(R.id.rb_not_use)
    RadioButton rb_not_use;
    @BindView(R.id.et_code)
    EditText et_code;//优惠码
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.ll_container_discount)
    LinearLayout ll_container_discount;

    /**
     * Card id from the "id" extra, 0 if absent; it is sent with every price and submit request and
     * returned in the success result.
     */
    private int id;
    /**
     * List position from the "position" extra, -1 if absent; it is only echoed back in the success
     * result.
     */
    private int position;
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter distinctAdapter;

    /**
     * Filled on the loader thread by initProvinceDatas before message 0 is posted. After that only
     * main-thread code reads it.
     */
    private List<BeanArea> provinceList = new ArrayList<>();

    /**
     * Created with the activity, so it handles messages on the main thread, where the adapters may
     * be touched. Only what == 0 is handled, and it is sent once the area tree has loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                provinceAdapter = new AreaAdapter(provinceList, context);
                sp_province.setAdapter(provinceAdapter);
                //初始化选中第一个省份下的城市
                BeanArea province = provinceList.get(0);
                // The first province, city and district codes are stored so the saved selection
                // matches what the spinners show before the user touches them. If the first
                // province has no cities, city and district keep their earlier values, which are
                // null at first load.
                UpCardActivity.this.province = province.getCode();
                List<BeanArea> cityList = province.getChilds();
                if (cityList.size() > 0) {
                    cityAdapter = new AreaAdapter(cityList, context);
                    sp_city.setAdapter(cityAdapter);
                    //初始化选中第一个城市中第一个地区
                    BeanArea city = cityList.get(0);
                    UpCardActivity.this.city = city.getCode();

                    List<BeanArea> distinctList = city.getChilds();
                    if (distinctList.size() > 0) {
                        BeanArea distinct = distinctList.get(0);
                        district = distinct.getCode();
                        distinctAdapter = new AreaAdapter(distinctList, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                }
                // Loads prices for the default selection right after the tree is shown.
                initPrice();
            }
        }
    };
    //选择的省，选择的市，选择的区
    private String province = null;
    private String city = null;
    /**
     * Set to "" rather than null when the chosen city has no districts. It is null only until the
     * first load.
     */
    private String district = null;
    /**
     * The last clicked price item. Every initPrice resets it to null, so submit stops with a toast
     * until an item from the current price list is picked.
     */
    private PriceItem currentItem = null;
    private boolean isFirstIn = true;//是否第一次进入该页面
    /**
     * The last price response. Its probation flag decides whether submit reads the discount code.
     */
    BeanPriceResult.DataBean dataResult;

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
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", -1);
        // Shows a total of 0 before any price has loaded.
        initTotalMoney();
        rb_all.setOnClickListener(this);
        rb_area.setOnClickListener(this);
        // The spinners start disabled. Only the rb_area click enables them, and rb_all disables
        // them again.
        sp_province.setEnabled(false);
        sp_city.setEnabled(false);
        sp_distinct.setEnabled(false);
        // A new province rebuilds the city spinner from its children and resets city and district
        // to the first city and that city's first district, then refetches prices. A province with
        // no cities leaves the city spinner and the stored codes unchanged.
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeanArea province = (BeanArea) provinceAdapter.getItem(position);
                UpCardActivity.this.province = province.getCode();
                List<BeanArea> cities = province.getChilds();
                if (cities.size() > 0) {
                    BeanArea city = cities.get(0);
                    UpCardActivity.this.city = city.getCode();
                    cityAdapter = new AreaAdapter(cities, context);
                    sp_city.setAdapter(cityAdapter);
                    List<BeanArea> areas = cities.get(0).getChilds();
                    if (areas.size() > 0) {
                        BeanArea area = areas.get(0);
                        district = area.getCode();
                        distinctAdapter = new AreaAdapter(areas, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                }
                initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A new city resets district to its first child. A city without districts clears the
        // district code.
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // cityAdapter is the adapter most recently set on sp_city, so the position indexes
                // the list that is currently shown.
                BeanArea city = (BeanArea) cityAdapter.getItem(position);
                UpCardActivity.this.city = city.getCode();
                List<BeanArea> areas = city.getChilds();
                if (areas.size() > 0) {
                    BeanArea area = areas.get(0);
                    district = area.getCode();
                    distinctAdapter = new AreaAdapter(areas, context);
                    sp_distinct.setAdapter(distinctAdapter);
                } else {
                    district = "";
                    distinctAdapter = new AreaAdapter(areas, context);
                    sp_distinct.setAdapter(distinctAdapter);
                }
                initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_distinct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the district code changes, and province and city stay as stored.
                BeanArea distinct = (BeanArea) distinctAdapter.getItem(position);
                district = distinct.getCode();
                initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bt_submit.setOnClickListener(this);

        // A vertical list with dividers, with nested scrolling turned off.
        rv_price.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_price.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_price.setNestedScrollingEnabled(false);
        rv_price.setHasFixedSize(true);


        // This default listener only recomputes the total. initPriceResult replaces it when the
        // response carries a bound code.
        rg_code.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                initTotalMoney();
            }
        });
        tv_charge.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // The asset is read off the main thread, and all view work waits for the handler. Any
        // exception is only printed, so message 0 is never sent and the spinners stay empty.
        new Thread() {
            @Override
            public void run() {
                try {
                    //通过Java的I/O读取文件到内存
                    InputStream is = getResources().getAssets().open("citys.txt");
                    // Reads in chunks of up to 1 MiB into bos. bos.toString decodes the bytes with
                    // the platform default charset.
                    byte[] buffer = new byte[1024 * 1024];
                    int len = 0;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    is.close();
                    bos.close();
                    //文件内容转化成json字符串
                    String content = bos.toString();
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    // The top-level key "86" holds the province map. Every deeper level is found
                    // under its parent's own code as a top-level key.
                    initProvinceDatas("86", jsonObject);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }


    //初始化省份列表
    private void initProvinceDatas(String index, JSONObject jsonObject) {
        // The object is turned back into JSON text and split on commas and colons instead of
        // walking its keys. For example, the entry {"11":"A" gives code "11" and name "A" once
        // braces and quotes are stripped. Entries of four characters or fewer are skipped, and
        // each kept province then gets its subtree from initChild.
        String jsonData = jsonObject.getJSONObject(index).toJSONString();
        String[] entries = jsonData.split(",");
        for (int j = 0; j < entries.length; j++) {
            String province = entries[j];
            if (!StringUtils.isEmpty(province) && province.length() > 4) {
                String[] titles = province.split(":");
                BeanArea p = new BeanArea();
                p.setCode(titles[0].replace("{", "").replace("}", "").replace("\"", ""));
                p.setName(titles[1].replace("{", "").replace("}", "").replace("\"", ""));
                provinceList.add(p);
                initChild(p, jsonObject);
            }
        }
    }

    private void initChild(BeanArea parent, JSONObject jsonObject) {
        // The parent's code is looked up as a top-level key. A missing key ends the recursion, so
        // the depth of the tree follows the data.
        JSONObject json = jsonObject.getJSONObject(parent.getCode());
        if (json == null) return;
        String jsonData = json.toJSONString();
        // Text of four characters or fewer, such as "{}", gives no children.
        if (!StringUtils.isEmpty(jsonData) && jsonData.length() > 4) {
            String[] entries = jsonData.split(",");
            for (int j = 0; j < entries.length; j++) {
                String province = entries[j];
                if (!StringUtils.isEmpty(province)) {
                    // Entries without a colon are skipped, so split always yields a name part
                    // here.
                    if (province.contains(":")) {
                        String[] titles = province.split(":");

                        BeanArea p = new BeanArea();
                        p.setParent(parent);
                        p.setCode(titles[0].replace("{", "").replace("}", "").replace("\"", ""));
                        p.setName(titles[1].replace("{", "").replace("}", "").replace("\"", ""));
                        parent.getChilds().add(p);
                        initChild(p, jsonObject);
                    }
                }
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter reports back through the PubCardSecondStepView callbacks below.
        return new PubCardPresenter(this, this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_card_second_step;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "发布名片";
    }

    @Override
    protected void goBack() {
        // The toolbar back action behaves like the system back press.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The radio buttons are checked by hand on click, and each scope change reloads prices
            // for the new scope.
            case R.id.rb_all://全国
                rb_all.setChecked(true);
                rb_area.setChecked(false);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                sp_distinct.setEnabled(false);
                initPrice();
                break;
            case R.id.rb_area://地区
                rb_all.setChecked(false);
                rb_area.setChecked(true);
                sp_province.setEnabled(true);
                sp_city.setEnabled(true);
                sp_distinct.setEnabled(true);
                initPrice();
                break;
            case R.id.bt_submit:
                String code = "";
                // A price item must be chosen before anything else is checked.
                if (currentItem == null) {
                    ToastUtils.getInstance().showToast(context, "请选择推广时长");
                    return;
                }
                // The code is read only when the last price response has probation 0 and rb_use is
                // checked. An empty field stops with checkUtils' message, and otherwise code stays
                // "".
                if (dataResult != null && dataResult.getProbation() == 0) {
                    if (rb_use.isChecked()) {
                        if (!checkUtils.isNotNull(et_code, "优惠券不能为空"))
                            return;
                        code = et_code.getText().toString();
                    }

                }
                // Nationwide scope sends empty region codes and keeps the stored selection.
                String sendProvince = province;
                String sendCity = city;
                String sendDistrict = district;
                if (rb_all.isChecked()) {
                    sendProvince = "";
                    sendCity = "";
                    sendDistrict = "";
                }
                // The duration is sent as the chosen item's deadline in text form.
                String day = String.valueOf(currentItem.getDeadline());
                showWaitDialog("正在上架");
                // The outcome arrives through issueSuccess, needCharge or showError, and each of
                // them hides this dialog.
                presenter.putAwayBusiness(id, sendProvince, sendCity, sendDistrict, day, code);

                break;
            case R.id.tv_charge://充值
                startActivity(new Intent(context, UserChargeActivity.class));
                break;
        }
    }

    @Override
    public void showError() {
        hideWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prices and balance are refetched whenever the screen returns, for example from the
        // charge screen. The first resume is skipped because the handler already triggers the
        // first load.
        if (!isFirstIn) {
            initPrice();
        }
        isFirstIn = false;
    }

    //获取该区域所有的价格
    private void initPrice() {
        // Clearing first makes the total read 0 while the new prices load.
        currentItem = null;
        initTotalMoney();
        showWaitDialog("正在加载区域价格");
        if (rb_all.isChecked()) {//全国
            presenter.putAwayPrice(id, "", "", "");
        } else if (rb_area.isChecked()) {//部分
            presenter.putAwayPrice(id, province, city, district);
        }
    }


    @Override
    public void initPriceResult(BeanPriceResult.DataBean result) {
        hideWaitDialog();
        dataResult = result;
        // Shows the account balance from the response.
        tv_yue.setText(String.valueOf(result.getYue()));
        List<PriceItem> list = new ArrayList<>();
        // With probation 0 the discount section is shown and the list holds only the server
        // prices. Otherwise a fixed item built from constants is placed first and the discount
        // section is hidden.
        if (result.getProbation() == 0) {
            ll_container_discount.setVisibility(View.VISIBLE);
            list.addAll(result.getPrice());
        } else {
            list.add(new PriceItem(0, 100, 0, 0, -1));
            list.addAll(result.getPrice());
            //隐藏优惠码设置模块
            ll_container_discount.setVisibility(View.GONE);
        }
        // A new adapter is made for each response. A click stores the item and recomputes the
        // total.
        PriceRecycleViewAdapter priceRecycleViewAdapter = new PriceRecycleViewAdapter(context, list);
        rv_price.setAdapter(priceRecycleViewAdapter);
        priceRecycleViewAdapter.setOnItemClickListener(new PriceRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void clickItem(PriceItem item) {
                currentItem = item;
                initTotalMoney();
            }
        });

        // A bound code from the server is filled in and locked, and rb_use is checked. The radio
        // listener is then replaced so that rb_use restores this response's code and rb_not_use
        // clears it, while the field stays disabled either way. The replacement stays in place for
        // later responses.
        if (!StringUtils.isEmpty(result.getBusiness_promotion_binding())) {
            et_code.setEnabled(false);
            et_code.setText(result.getBusiness_promotion_binding());
            rb_use.setChecked(true);
            rg_code.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_use:
                            et_code.setEnabled(false);
                            et_code.setText(result.getBusiness_promotion_binding());
                            break;
                        case R.id.rb_not_use:
                            et_code.setEnabled(false);
                            et_code.setText("");
                            break;
                    }
                    initTotalMoney();
                }
            });
        }

    }

    private void initTotalMoney() {
        if (currentItem != null) {
            // When rb_use is checked, the total comes from getDiscount_later_later, and otherwise
            // from getDiscount_later. The amount is shown in red through Html.fromHtml, and it is
            // 0 when no item is chosen.
            if (rb_use.isChecked()) {
                String totoal = "总计:<font color='red'>" + currentItem.getDiscount_later_later() + "</font>元";
                tv_total.setText(Html.fromHtml(totoal));
            } else {
                String totoal = "总计:<font color='red'>" + currentItem.getDiscount_later() + "</font>元";
                tv_total.setText(Html.fromHtml(totoal));
            }
        } else {
            tv_total.setText(Html.fromHtml("总计:<font color='red'>0</font>元"));
        }
    }

    @Override
    public void showError(String error) {
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context, error);
    }

    @Override
    public void issueSuccess() {
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context, "发布成功");
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void needCharge() {
        hideWaitDialog();
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setCustomImage(null)
                .setContentText("余额不足，请您先充值。")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        startActivity(new Intent(context, UserChargeActivity.class));
                    }
                }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        })
                .show();
    }
}
