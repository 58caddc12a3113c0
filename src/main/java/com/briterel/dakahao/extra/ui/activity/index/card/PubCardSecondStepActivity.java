/*
 * Second step of publishing a card: the user picks either all areas or a province, city and
 * district, chooses a promotion duration from a server price list, may enter a discount code, and
 * submits. initDatas parses a bundled area JSON asset on a background thread into a BeanArea tree.
 * It then posts message 0 to the handler, which fills the three cascading spinners and requests
 * prices. Every area or mode change goes through initPrice, which clears the chosen price item and
 * asks PubCardPresenter for prices. The presenter answers through initPriceResult, showError,
 * issueSuccess or needCharge, and each of these hides the wait dialog; the fields province, city,
 * district, currentItem and dataResult carry the selection between these callbacks and the submit
 * handler.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.event.PubCardSuccessEvent;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.index.BeanParas;
import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.extra.bean.index.PriceItem;
import com.briterel.dakahao.extra.presenter.index.PubCardPresenter;
import com.briterel.dakahao.extra.ui.activity.usercenter.card.MyCardActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the presenter's PubCardSecondStepView and the click listener for the submit
 * button, the two area radio buttons and the top-up link, so onClick dispatches on the view id.
 */
public class PubCardSecondStepActivity extends ToolbarBaseActivity<BaseView, PubCardPresenter> implements PubCardSecondStepView, View.OnClickListener {

    /**
     * When checked, empty province, city and district strings are sent, both for prices and on
     * submit.
     */
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_area)
    RadioButton rb_area;
    @BindView(R.id.sp_province)
    AppCompatSpinner sp_province;
    @BindView(R.id.sp_city)
    AppCompatSpinner sp_city;
    @BindView(R.id.sp_distinct)
    AppCompatSpinner sp_distinct;
    /**
     * When checked, the total uses getDiscount_later_later, and with probation 0 the entered code
     * is submitted.
     */
    @BindView(R.id.rb_use)
    RadioButton rb_use;
    @BindView(R.id.rb_not_use)
    RadioButton rb_not_use;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    /**
     * Filled with getYue from each price response, so it refreshes whenever prices reload.
     */
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_card_second_step;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected String getSubTitleName() {
        return "发布名片";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * The spinners start disabled and only a click on rb_area enables them; the total starts at 0
     * because currentItem is still null.
     */
    @Override
    public void initViews() {
        initTotalMoney();
       rb_all.setOnClickListener(this);
       rb_area.setOnClickListener(this);
       sp_province.setEnabled(false);
       sp_city.setEnabled(false);
       sp_distinct.setEnabled(false);

        // Picking a province rebuilds the city spinner from its children and the district spinner
        // from the first city's children, then reloads prices.
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BeanArea itemAtPosition = (BeanArea) provinceAdapter.getItem(i);
                province = itemAtPosition.getCode();
                List<BeanArea> childs = itemAtPosition.getChilds();
                // initChild adds a placeholder before any real child, so for a list that starts
                // empty, index 0 is that placeholder rather than a real city.
                if (childs.size() > 0) {
                    BeanArea beanArea = childs.get(0);
                        city = beanArea.getCode();
                        cityAdapter = new AreaAdapter(childs, context);
                        sp_city.setAdapter(cityAdapter);
                    // The district spinner follows the first city entry here; a later city
                    // selection rebuilds it again.
                    List<BeanArea> childs2 = childs.get(0).getChilds();
                    if (childs2.size() > 0) {
                        BeanArea beanItem = childs2.get(0);
                        district = beanItem.getCode();
                        distinctAdapter = new AreaAdapter(childs2, context);
                        sp_distinct.setAdapter(distinctAdapter);

                    } else {
                        // When the first city has no children, the district spinner gets one fresh
                        // BeanArea, so it never keeps the previous province's districts, and
                        // district takes that entry's code.
                        List<BeanArea> areas = new ArrayList<>();
                        BeanArea emptyArea = new BeanArea();
                        areas.add(emptyArea);
                        district = emptyArea.getCode();
                        distinctAdapter = new AreaAdapter(areas, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                }
                // Prices are reloaded even in all-areas mode, where initPrice ignores the area
                // codes.
                initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Picking a city rebuilds only the district spinner from that city's children; the
        // province code stays as it was.
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BeanArea itemAtPosition = (BeanArea) cityAdapter.getItem(i);
                city = itemAtPosition.getCode();
                List<BeanArea> childs = itemAtPosition.getChilds();
                    if (childs.size() > 0) {
                        BeanArea beanItem = childs.get(0);
                        district = beanItem.getCode();
                        distinctAdapter = new AreaAdapter(childs, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    } else {
                        List<BeanArea> areas = new ArrayList<>();
                        areas.add(new BeanArea());
                        distinctAdapter = new AreaAdapter(areas,context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                    initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A district choice only updates the district code and reloads prices.
        sp_distinct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BeanArea itemAtPosition = (BeanArea) distinctAdapter.getItem(i);
                district = itemAtPosition.getCode();
                initPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bt_submit.setOnClickListener(this);
        // Vertical list of price items; its adapter is set later in initPriceResult, once prices
        // arrive.
        rv_price.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL,false));
        rv_price.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rv_price.setNestedScrollingEnabled(false);
        rv_price.setHasFixedSize(true);

        // initTotalMoney runs before the switch but reads rb_use.isChecked(), which already
        // reflects the new choice; choosing not to use a code clears and locks the field.
        // initPriceResult replaces this listener when the account has a bound promotion code.
        rg_code.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                initTotalMoney();
                switch (checkedId) {
                    case R.id.rb_use:
                        et_code.setEnabled(true);
                        break;
                    case R.id.rb_not_use:
                        et_code.setText("");
                        et_code.setEnabled(false);
                        break;
                }
            }
        });
        tv_charge.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // paras arrives from the previous step under the "bean" extra and gets its area, deadline
        // and discount code on submit.
        paras = (BeanParas) getIntent().getSerializableExtra("bean");
        // Reading and parsing run off the main thread; an exception is only printed, in which case
        // message 0 is never sent and the spinners get no adapters or prices.
        new Thread(){
            @Override
            public void run() {
                try {
                    InputStream open = getResources().getAssets().open("citys.txt");
                    // Copies the asset through a 1 MiB buffer until read returns -1, so a file
                    // larger than the buffer is still read in full.
                    byte[] bytes = new byte[1024 * 1024];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = open.read(bytes);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(bytes, 0, read);
                    }
                    open.close();
                    byteArrayOutputStream.close();
                    // toString() decodes the bytes with the platform default charset.
                    JSONObject jsonObject = JSONObject.parseObject(byteArrayOutputStream.toString());
                    // Fills provinceList, with each province's subtree, from the top-level key
                    // "86" before the handler reads it.
                    initProvinceDatas("86", jsonObject);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();

    }

    /**
     * Written only by the parse thread in initDatas and read by the handler after message 0, so
     * the posted message orders the write before the read.
     */
    private List<BeanArea> provinceList = new ArrayList<>();
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter distinctAdapter;
    /**
     * Created during field initialisation on the main thread with no explicit Looper, so messages
     * from the parse thread are handled on the main thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    provinceAdapter = new AreaAdapter(provinceList, context);
                    sp_province.setAdapter(provinceAdapter);

                    // Needs at least one province; the first province, its first city and that
                    // city's first district supply the initial codes.
                    BeanArea beanArea = provinceList.get(0);
                    province = beanArea.getCode();

                    List<BeanArea> childs = beanArea.getChilds();
                    if (childs.size() > 0) {
                        cityAdapter = new AreaAdapter(childs,context);
                        sp_city.setAdapter(cityAdapter);

                        BeanArea children = childs.get(0);
                        city = children.getCode();
                        List<BeanArea> childs1 = children.getChilds();
                        if (childs1.size() > 0) {
                            BeanArea beanArea1 = childs1.get(0);
                            district = beanArea1.getCode();
                            distinctAdapter = new AreaAdapter(childs1, context);
                            sp_distinct.setAdapter(distinctAdapter);
                        }
                    }
                    // This is the screen's first price request; onResume skips its first call so
                    // that request is not duplicated.
                    initPrice();
                    break;
            }
        }
    };

    /**
     * Parses by splitting the object's JSON text rather than iterating its keys. Example:
     * {"11":"A","12":"B"} splits on commas into {"11":"A" and "12":"B"}. Each piece then splits on
     * the colon, and stripping braces and quotes gives code 11 with name A and code 12 with name
     * B.
     */
    private void initProvinceDatas(String provinceCode,JSONObject jsonObject) {
            String[] split = jsonObject.getJSONObject(provinceCode).toJSONString().split(",");
        for (int i = 0; i <split.length ; i++) {
            String s = split[i];
            // Pieces of four characters or fewer, such as {} from an empty object, are skipped.
            if (StringUtils.isEmpty(s) || s.length() <= 4) {
                continue;
            }
            String[] provinceAttr = s.split(":");
            BeanArea beanArea = new BeanArea();
            // Only the first two colon-separated parts are used, as code and name.
            beanArea.setCode(provinceAttr[0].replace("{","").replace("}","").replace("\"",""));
            beanArea.setName(provinceAttr[1].replace("{","").replace("}","").replace("\"",""));
            provinceList.add(beanArea);
            initChild(beanArea,jsonObject);
        }
    }

    /**
     * Looks up the area's own code as a top-level key, so the JSON is a flat map from each parent
     * code to an object of child codes and names. It recurses into each child and stops when a
     * code has no key or its object text is four characters or fewer.
     */
    private void initChild(BeanArea beanArea, JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject.getJSONObject(beanArea.getCode());
        // every child list starts with an empty placeholder entry
        beanArea.getChilds().add(new BeanArea());
        if (jsonObject1 == null) return;
        String s = jsonObject1.toJSONString();
        if (StringUtils.isEmpty(s) || s.length() <= 4) return;
        String[] cityAttr = s.split(",");
        for (int i = 0; i < cityAttr.length; i++) {
            String cityName = cityAttr[i];
            // A piece without a colon has no name part, so it is skipped.
            if (StringUtils.isEmpty(cityName) || !cityName.contains(":")) continue;
            String[] cityWapper = cityName.split(":");
            BeanArea bar= new BeanArea();
            // Each child keeps a link to its parent area.
            bar.setParent(beanArea);
            bar.setCode(cityWapper[0].replace("{","").replace("}","").replace("\"",""));
            bar.setName(cityWapper[1].replace("{","").replace("}","").replace("\"",""));
            beanArea.getChilds().add(bar);
            // traverse
            initChild(bar, jsonObject);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new PubCardPresenter(this, this, this);
    }

    @Override
    protected void goBack() {
        super.onBackPressed();
    }
    /**
     * Codes of the current spinner selections; they are null until the handler first fills them,
     * and they are sent only in area mode.
     */
    private String province = null;
    private String city = null;
    private String district = null;
    private BeanParas paras;
    /**
     * The selected price row. initPrice resets it to null so a price picked for one area cannot be
     * submitted with another, and submit stops while it is null.
     */
    private PriceItem currentItem = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                Log.i(TAG, province + "/" + city + "/" + district);
                if (currentItem == null) {
                    ToastUtils.getInstance().showToast(context,"请选择推广时长");
                    return;
                }
                // The code is sent only when the last price response has probation 0 and rb_use is
                // checked. With no response yet (dataResult null), or any other probation value,
                // an empty code is sent.
                if (dataResult != null && dataResult.getProbation() == 0) {
                    if (rb_use.isChecked()) {
                        // No request is sent when the code field fails the non-empty check.
                        if (!checkUtils.isNotNull(et_code,"优惠券不能为空")) return;
                        paras.setDiscounts_code(et_code.getText().toString());
                    } else {
                        paras.setDiscounts_code("");
                    }
                } else {
                    paras.setDiscounts_code("");
                }
                // Empty strings mean all areas, the same values initPrice sends for prices in this
                // mode.
                if (rb_all.isChecked()) {
                    paras.setProvince("");
                    paras.setCity("");
                    paras.setDistrict("");
                } else {
                    paras.setProvince(province);
                    paras.setCity(city);
                    paras.setDistrict(district);
                }
                paras.setDeadline(currentItem.getDeadline());
                // Each presenter callback issueSuccess, needCharge and showError closes this
                // dialog.
                showWaitDialog("发布名片中");
                presenter.issue(paras);

                break;
            // Both buttons are set explicitly so exactly one of them stays checked.
            case R.id.rb_all:
                rb_all.setChecked(true);
                rb_area.setChecked(false);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                sp_distinct.setEnabled(false);
                initPrice();
                break;
            case R.id.rb_area:
                rb_all.setChecked(false);
                rb_area.setChecked(true);
                sp_province.setEnabled(true);
                sp_city.setEnabled(true);
                sp_distinct.setEnabled(true);
                initPrice();
                break;
            case R.id.tv_charge:
                startActivity(new Intent(context, UserChargeActivity.class));
                break;

        }
    }

    @Override
    public void showError() {
        hideWaitDialog();
    }

    @Override
    public void initPriceResult(BeanPriceResult.DataBean dataResult) {
        this.dataResult = dataResult;
        hideWaitDialog();
        tv_yue.setText(String.valueOf(dataResult.getYue()));
        // init List
        List<PriceItem> data = new ArrayList<>();
        // Probation 0 shows the discount section and lists only the server prices. Otherwise the
        // section is hidden and an extra PriceItem(0, 100, 0, 0, -1) is placed before the server
        // prices.
        if (dataResult.getProbation() == 0 ) {
            ll_container_discount.setVisibility(View.VISIBLE);
            data.addAll(dataResult.getPrice());
        } else {
            data.add(new PriceItem(0, 100, 0, 0, -1));
            data.addAll(dataResult.getPrice());
            ll_container_discount.setVisibility(View.GONE);
        }
        // A new adapter is built for every response, so any selection shown by the old one is
        // dropped.
        PriceRecycleViewAdapter priceRecycleViewAdapter = new PriceRecycleViewAdapter(context, data);
        rv_price.setAdapter(priceRecycleViewAdapter);
        priceRecycleViewAdapter.setOnItemClickListener(new PriceRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void clickItem(PriceItem item) {
                currentItem = item;
                initTotalMoney();
             }
        });
        // With a bound promotion code, the field is filled and locked and rb_use is checked. The
        // group listener is replaced so the field stays locked: rb_use restores the bound code and
        // rb_not_use empties it.
        if (!StringUtils.isEmpty(dataResult.getBusiness_promotion_binding())) {
            et_code.setEnabled(false);
            et_code.setText(dataResult.getBusiness_promotion_binding());
            rb_use.setChecked(true);
            rg_code.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_use:
                            et_code.setEnabled(false);
                            et_code.setText(dataResult.getBusiness_promotion_binding());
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

    /**
     * Shows 0 while no price item is chosen. Otherwise it shows getDiscount_later_later when
     * rb_use is checked and getDiscount_later when it is not, wrapped in a red font tag and
     * rendered through Html.fromHtml.
     */
    private void initTotalMoney() {
        if (currentItem == null) {
            tv_total.setText(Html.fromHtml("总计:<font color='red'>0</font>元"));
        } else {
            if (rb_use.isChecked()) {
                String replace = "总计:<font color='red'>" + currentItem.getDiscount_later_later() + "</font>元";
                tv_total.setText(Html.fromHtml(replace));
            } else {
                String replace = "总计:<font color='red'>" + currentItem.getDiscount_later() + "</font>元";
                tv_total.setText(Html.fromHtml(replace));
            }
        }
    }

    @Override
    public void showError(String msg) {
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context, msg);
    }

    @Override
    public void issueSuccess() {
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context,"发布成功");
        startActivity(new Intent(context, MyCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        EventBus.getDefault().post(new PubCardSuccessEvent(paras.getId()));
    }

    @Override
    public void needCharge() {
        hideWaitDialog();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog
                .setTitleText("提示")
                .setCustomImage(null)
                .setContentText("余额不足，请您先充值。")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        startActivity(new Intent(context, UserChargeActivity.class));
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Its checked-change listener reacts to the ids rb_use and rb_not_use.
     */
    @BindView(R.id.rg_code)
    RadioGroup rg_code;

    /**
     * Visible only when the latest price response has probation 0.
     */
    @BindView(R.id.ll_container_discount)
    LinearLayout ll_container_discount;
    private boolean isFirstIn = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstIn) initPrice();
        isFirstIn = false;
    }

    /**
     * Latest price response; null until the first one arrives, which the submit check treats like
     * a probation value other than 0.
     */
    BeanPriceResult.DataBean dataResult;

    /**
     * Clears the chosen item and zeroes the total before asking for prices, so the old total never
     * shows against a new list.
     */
    private void initPrice() {
        currentItem = null;
        initTotalMoney();
        showWaitDialog("正在加载区域价格");
        // All-areas mode asks for prices with empty codes, and area mode asks with the current
        // spinner codes.
        if (rb_all.isChecked()) {
            presenter.initPrice("","", "");
        } else if (rb_area.isChecked()) {
            presenter.initPrice(province,city,district);
        }
    }
}
