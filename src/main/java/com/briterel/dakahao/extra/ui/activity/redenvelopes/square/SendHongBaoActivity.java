/*
 * Gathers the inputs for a new red envelope (title, description, chosen images, an optional coupon
 * and optional shop and product links) and hands them on as one BeanSendHongBao. initDatas asks
 * the presenter for starting data; initPre stores it and fills in any link the user has not set
 * yet. The coupon and links are picked in screens started for a result, and onActivityResult
 * writes the returned bean back into the fields and views. Preview opens a preview screen when
 * images were chosen, else the amount screen; a send event finishes this screen.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanSendHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanShopQuan;
import com.briterel.dakahao.extra.event.EventHongBaoSend;
import com.briterel.dakahao.extra.presenter.redenvelopes.square.SetMoneyPresenter;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopDetailActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.GridViewAddImgesAdpter;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.ShopUrlActivity;
import com.briterel.dakahao.extra.ui.view.MyGridView;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.SetMoneyView;
import com.briterel.dakahao.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendHongBaoActivity extends LocationToolbarBaseActivity<BaseView,SetMoneyPresenter> implements SetMoneyView,View.OnClickListener{
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.gv)
    MyGridView gv;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    @BindView(R.id.bt_addquan)
    Button bt_addquan;
    @BindView(R.id.iv_delete_quan)
    ImageView iv_delete_quan;
    @BindView(R.id.tv_quan_tips)
    TextView tv_quan_tips;
    @BindView(R.id.tv_shop_url)
    TextView tv_shop_url;
    @BindView(R.id.tv_product_url)
    TextView tv_product_url;
    @BindView(R.id.bt_preview)
    Button bt_preview;
    @BindView(R.id.iv_shop_url)
    ImageView iv_shop_url;
    @BindView(R.id.iv_product_url)
    ImageView iv_product_url;

    /**
     * Paths of the chosen images; the grid adapter was built on this same list, so it is refilled
     * in place and never replaced.
     */
    private ArrayList<String> pres=new ArrayList<>();

    /**
     * Request codes for the four result screens; onActivityResult tells the returns apart by these
     * values.
     */
    private final int REQUEST_CODE=1;
    private final int REQUEST_QUAN=2;
    private final int REQUEST_SHOP_URL=3;
    private final int REQUEST_PRODUCT_URL=4;

    /**
     * Starting data from the presenter; null until initPre runs, and stays null when the response
     * has no data, in which case preview sends the bean without balance, location, fee or address.
     */
    private BeanInitHongbao.Bean result;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_hong_bao;
    }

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
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected String getSubTitleName() {
        return "发送红包";
    }

    @Override
    public void initViews() {
        gridViewAddImgesAdpter=new GridViewAddImgesAdpter(pres,this);
        gv.setAdapter(gridViewAddImgesAdpter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any grid cell opens the multi-select picker with the current selection
                // preselected; the returned selection then replaces the whole list.
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(false)
                        .setViewImage(true)
                        .setSelected(pres)
                        .setMaxSelectCount(0)
                        .start(SendHongBaoActivity.this, REQUEST_CODE);
            }
        });
        bt_addquan.setOnClickListener(this);
        tv_shop_url.setOnClickListener(this);
        tv_product_url.setOnClickListener(this);
        bt_preview.setOnClickListener(this);
        iv_delete_quan.setOnClickListener(this);
        iv_shop_url.setOnClickListener(this);
        iv_product_url.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        showWaitDialog("初始化....");
        presenter.initSendHongBao();
    }

    @Override
    public BasePresenter initPresenter() {
        return new SetMoneyPresenter(this,this,this);
    }

    @Override
    protected void initLocation(BeanAddress beanAddress) {

    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image result is taken whatever the result code, as long as data came back.
        if(requestCode==REQUEST_CODE&&data!=null){
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            pres.clear();
            pres.addAll(images);
            gridViewAddImgesAdpter.notifyDataSetChanged();
        }
        // The coupon screen's answer is taken only with result code 0, and each link screen's only
        // with code 1; other codes leave the current choice as it was.
        if(requestCode==REQUEST_QUAN&&resultCode==0&&data!=null){
            quan= (BeanShopQuan) data.getSerializableExtra("bean");
            // The button switches to show the coupon amount and the delete icon appears; the
            // iv_delete_quan click undoes both.
            bt_addquan.setText(quan.getEt_quan_money()+"元优惠券");
            bt_addquan.setBackgroundResource(R.drawable.bg_quan);
            bt_addquan.setTextColor(getResources().getColor(R.color.white));
            iv_delete_quan.setVisibility(View.VISIBLE);
            tv_quan_tips.setVisibility(View.INVISIBLE);
            Log.i(TAG, JSONObject.toJSONString(quan,true));
        }
        if(requestCode==REQUEST_SHOP_URL&&resultCode==1&&data!=null){
            urlShop= (BeanURL) data.getSerializableExtra("bean");
            tv_shop_url.setText(urlShop.getTv_name());
            iv_shop_url.setVisibility(View.VISIBLE);
            Log.i(TAG, JSONObject.toJSONString(urlShop,true));
        }
        if(requestCode==REQUEST_PRODUCT_URL&&resultCode==1&&data!=null){
            urlProduct= (BeanURL) data.getSerializableExtra("bean");
            tv_product_url.setText(urlProduct.getTv_name());
            iv_product_url.setVisibility(View.VISIBLE);
            Log.i(TAG, JSONObject.toJSONString(urlProduct,true));
        }
    }

    /**
     * Current coupon and link choices, null meaning none; each is passed into its picker screen
     * for editing and copied into the bean on preview.
     */
    BeanShopQuan quan;
    private BeanURL urlShop;
    private BeanURL urlProduct;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.bt_addquan:
                // Each picker gets the current bean; the two link pickers share ShopUrlActivity
                // and are told apart by the type extra, 1 for shop and 2 for product.
                intent=new Intent(context,AddShopQuanActivity.class);
                intent.putExtra("bean",quan);
                startActivityForResult(intent,REQUEST_QUAN);
                break;
            case R.id.tv_product_url:
                intent=new Intent(this,ShopUrlActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("bean",urlProduct);
                startActivityForResult(intent,REQUEST_PRODUCT_URL);
                break;
            case R.id.tv_shop_url:
                intent=new Intent(this,ShopUrlActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("bean",urlShop);
                startActivityForResult(intent,REQUEST_SHOP_URL);
                break;
            case R.id.iv_shop_url:
                // Clearing a link nulls its bean as well as the text, so a later preview leaves it
                // out.
                urlShop=null;
                tv_shop_url.setText("");
                iv_shop_url.setVisibility(View.GONE);
                break;
            case R.id.iv_product_url:
                urlProduct=null;
                tv_product_url.setText("");
                iv_product_url.setVisibility(View.GONE);
                break;
            case R.id.bt_preview:
                // The title is the only required field; when it is empty nothing more happens
                // here.
                if(!checkUtils.isNotNull(et_title,"红包标题不能为空")){
                    return;
                }
                BeanSendHongBao hongBao=new BeanSendHongBao();
                hongBao.setEt_title(et_title.getText().toString());
                hongBao.setEt_describe(et_describe.getText().toString());
                hongBao.getPres().addAll(pres);
                hongBao.setQuan(quan);
                hongBao.setUrlShop(urlShop);
                hongBao.setUrlProduct(urlProduct);
                // Server values are copied only when starting data arrived.
                if(result!=null) {
                    hongBao.setYue(result.getYue());
                    hongBao.setLongitude(result.getLongitude());
                    hongBao.setLatitude(result.getLatitude());
                    hongBao.setProvince(result.getProvince());
                    hongBao.setCity(result.getCity());
                    hongBao.setDistrict(result.getDistrict());
                    hongBao.setService_charge(result.getService_charge());
                    hongBao.setStore_minute_addr(result.getStore_minute_addr());
                }
                // With at least one image the preview screen opens, otherwise the amount screen
                // opens directly; either one gets the whole bean.
                if(hongBao.getPres().size()>0){
                    intent=new Intent(context,HongBaoPreviewActivity.class);
                    intent.putExtra("bean",hongBao);
                    startActivity(intent);
                }else{
                    intent=new Intent(context,SetMoneyActivity.class);
                    intent.putExtra("bean",hongBao);
                    startActivity(intent);
                }
                break;
            case R.id.iv_delete_quan:
                quan=null;
                iv_delete_quan.setVisibility(View.INVISIBLE);
                tv_quan_tips.setVisibility(View.VISIBLE);
                bt_addquan.setBackgroundResource(R.drawable.shape_shop_send_hongbao);
                bt_addquan.setText("+优惠券");
                break;
        }
    }

    /**
     * Presenter callback with the starting data; the wait dialog is hidden first, so a response
     * without data still clears it.
     */
    @Override
    public void initPre(BeanInitHongbao bean) {
        hideWaitDialog();
        result=bean.getData();
        if(result==null){
            return;
        }
        // A link the user picked before the response arrived is kept; an empty slot is filled from
        // the stored data only when that data has a title. The shop link gets an empty money
        // value, the product link the stored amount.
        if(urlShop==null) {
            if (!StringUtils.isEmpty(result.getStore_url_title())) {
                urlShop = new BeanURL(result.getStore_url_title(), result.getStore_url(), result.getStore_url_img(),"");
                tv_shop_url.setText(urlShop.getTv_name());
                iv_shop_url.setVisibility(View.VISIBLE);
            } else {
                iv_shop_url.setVisibility(View.GONE);
            }
        }
        if(urlProduct==null) {
            if (!StringUtils.isEmpty(result.getStore_url1_title())) {
                urlProduct = new BeanURL(result.getStore_url1_title(), result.getStore_url1(), result.getStore_url1_img(),result.getStore_url1_money());
                tv_product_url.setText(urlProduct.getTv_name());
                iv_product_url.setVisibility(View.VISIBLE);
            } else {
                iv_product_url.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dialog telling the user the shop profile is incomplete; back and outside taps cannot close
     * it, so a button must be chosen, and both finish this screen, confirm first opening the shop
     * details screen.
     */
    @Override
    public void completeShopInfo() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("您尚未完善您的店铺资料")
                .setConfirmText("完善资料")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent=new Intent(context, MyShopDetailActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    @Override
    public void send(JsonObject bean) {

    }

    /**
     * Closes this form on the main thread whenever an EventHongBaoSend is received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHongBaoSendEvent(EventHongBaoSend event) {
        finish();
    }

    /**
     * The error callback only clears the wait dialog; the form stays open with whatever it already
     * holds.
     */
    @Override
    public void showError() {
        hideWaitDialog();
    }

    /**
     * Kept in a field so the incomplete-shop dialog built in completeShopInfo stays reachable from
     * this activity.
     */
    private SweetAlertDialog sweetAlertDialog;
}
