/*
 * Lets the user top up a wallet by picking an amount (a preset or a typed value), picking WeChat
 * or Alipay, and then paying. The click handlers and the text watcher set up in onCreate keep
 * payMoney and payType current, and they switch the highlight drawables and the button label. The
 * pay button posts type, amount, time and a token through requestPrepareData. The msg in the reply
 * picks either requestWXPay, which sends a PayReq through the WeChat API registered in onCreate,
 * or requestAliPay, which runs the Alipay order and opens ChargeSuccessFailActivity with the
 * outcome. Each pay tap disables the button, and payFlag lets later choices enable it again.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金充值界面
 */

public class UserChargeActivity extends AppCompatActivity {

    private ImageView useBack;//返回
    private TextView useChaNot;//记录
    private TextView oneTextView;//1元
    private TextView fiveTextView;//5元
    private TextView tenTextView;//10元
    private TextView thirtyTextView;//30元
    private TextView fiftyTextView;//50元
    private TextView hundredTextView;//100元
    private EditText chargeEditText;//编辑输入框
    private LinearLayout wechatLayout;//微信充值布局
    private LinearLayout alipayLayout;//支付宝充值布局
    private ImageView wechatChargeRing;//微信选取
    private ImageView alipayChargeRing;//支付宝选取
    private Button payButton;//立即充值
    /**
     * Empty until a method is picked, then "WeChat" or "Alipay"; the value is sent to the server
     * as is.
     */
    private String payType = "";//充值方式
    /**
     * Amount as text, either typed or from a preset; an empty value means no usable amount, and
     * the pay tap then stops at a toast.
     */
    private String payMoney = "";//充值金额
    /**
     * Created fresh on each pay request in requestPrepareData.
     */
    private WalletOkHttpClsass walletHttpClient;//网络请求类
    /**
     * Created in onCreate with this activity as context (it needs the attached context), which
     * then registers the app id before any pay request can be sent.
     */
    private IWXAPI msgApi;//微信支付
    /**
     * Holds "1" until the pay button is first tapped and "0" from then on. Only while it is "0" do
     * choosing an amount or method, or editing the text, enable the disabled pay button again.
     */
    private String payFlag = "1";//充值标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册微信
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Lets the window extend under the status bar, which is why the title layout gets extra
        // top padding further down.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //获取当前状态栏高度
        int statusBarHeight;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback of 20 dp in pixels, rounded up: at density 2.75 this is ceil(55.0) = 55 px,
            // and at density 3.0 it is 60 px.
            statusBarHeight = (int) Math.ceil(getResources().getDisplayMetrics().density * 20);
        }
        setContentView(R.layout.activity_user_charge);
        LinearLayout titleLayout =findViewById(R.id.wallet_user_charge_title_layout);
        useBack = findViewById(R.id.wallet_user_back);
        useChaNot = findViewById(R.id.wallet_user_charge_note);
        oneTextView = findViewById(R.id.text_one_choose);
        fiveTextView = findViewById(R.id.text_five_choose);
        tenTextView = findViewById(R.id.text_ten_choose);
        thirtyTextView = findViewById(R.id.text_thirty_choose);
        fiftyTextView = findViewById(R.id.text_fifty_choose);
        hundredTextView = findViewById(R.id.text_hundred_choose);
        chargeEditText = findViewById(R.id.use_charge_editext);
        payButton = findViewById(R.id.button_charge_pay);
        wechatLayout = findViewById(R.id.layout_choose_wechat);
        alipayLayout = findViewById(R.id.layout_choose_alipay);
        wechatChargeRing = findViewById(R.id.wechat_pay_charge_ring);
        alipayChargeRing = findViewById(R.id.alipay_charge_ring);
        //1元
        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset handler runs the same steps for its own amount: it marks its box
                // with choose and resets the other five to text_shape.
                oneTextView.setBackgroundResource(R.drawable.choose);
                fiveTextView.setBackgroundResource(R.drawable.text_shape);
                tenTextView.setBackgroundResource(R.drawable.text_shape);
                thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                hundredTextView.setBackgroundResource(R.drawable.text_shape);
                //清空输入框内容
                chargeEditText.setText("");
                payButton.setText("立即充值1元");
                payMoney = "1";
                // payFlag is "0" only after a pay tap has disabled the button; before that first
                // tap the button was never disabled.
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //5元
        fiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTextView.setBackgroundResource(R.drawable.text_shape);
                fiveTextView.setBackgroundResource(R.drawable.choose);
                tenTextView.setBackgroundResource(R.drawable.text_shape);
                thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                hundredTextView.setBackgroundResource(R.drawable.text_shape);
                //清空输入框内容
                chargeEditText.setText("");
                payButton.setText("立即充值5元");
                payMoney = "5";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //10元
        tenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTextView.setBackgroundResource(R.drawable.text_shape);
                fiveTextView.setBackgroundResource(R.drawable.text_shape);
                tenTextView.setBackgroundResource(R.drawable.choose);
                thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                hundredTextView.setBackgroundResource(R.drawable.text_shape);
                //清空输入框内容
                chargeEditText.setText("");
                payButton.setText("立即充值10元");
                payMoney = "10";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //30元
        thirtyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTextView.setBackgroundResource(R.drawable.text_shape);
                fiveTextView.setBackgroundResource(R.drawable.text_shape);
                tenTextView.setBackgroundResource(R.drawable.text_shape);
                thirtyTextView.setBackgroundResource(R.drawable.choose);
                fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                hundredTextView.setBackgroundResource(R.drawable.text_shape);
                //清空输入框内容
                chargeEditText.setText("");
                payButton.setText("立即充值30元");
                payMoney = "30";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //50元
        fiftyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTextView.setBackgroundResource(R.drawable.text_shape);
                fiveTextView.setBackgroundResource(R.drawable.text_shape);
                tenTextView.setBackgroundResource(R.drawable.text_shape);
                thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                fiftyTextView.setBackgroundResource(R.drawable.choose);
                hundredTextView.setBackgroundResource(R.drawable.text_shape);
                //清空输入框内容
                chargeEditText.setText("");
                payButton.setText("立即充值50元");
                payMoney = "50";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //100元
        hundredTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTextView.setBackgroundResource(R.drawable.text_shape);
                fiveTextView.setBackgroundResource(R.drawable.text_shape);
                tenTextView.setBackgroundResource(R.drawable.text_shape);
                thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                hundredTextView.setBackgroundResource(R.drawable.choose);
                //清空输入框内容
                chargeEditText.setText("");
                // Same steps as the other presets. A typed amount can go beyond this largest
                // preset, up to the limits checked in the watcher.
                payButton.setText("立即充值100元");
                payMoney = "100";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //微信充值
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ring_right marks the chosen method and ring the other one, so only one method
                // shows as chosen.
                wechatChargeRing.setImageResource(R.mipmap.ring_right);
                alipayChargeRing.setImageResource(R.mipmap.ring);
                payType = "WeChat";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //支付宝充值
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatChargeRing.setImageResource(R.mipmap.ring);
                alipayChargeRing.setImageResource(R.mipmap.ring_right);
                payType = "Alipay";
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
            }
        });
        //立即支付
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the disable happen before the checks, so a rejected tap also leaves
                // the button off until the user changes the amount, the method or the text.
                payFlag = "0";
                payButton.setEnabled(false);//失效按钮
                //非空判断
                if (payMoney == "") {
                    Toast.makeText(UserChargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                } else if (payType == "") {
                    Toast.makeText(UserChargeActivity.this, "请选择充值方式", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled while the request runs; only the failure paths in
                    // the callback enable it again.
                    requestPrepareData(payType, payMoney);
                }

            }
        });
        // Pads the title below the status bar. With a 63 px bar, the top padding is 63*11/10 =
        // 693/10 = 69 px by integer division, and the bottom padding is 31 px.
        titleLayout .setPadding(0,statusBarHeight*11/10,0,statusBarHeight/2);
        titleLayout.setMinimumHeight(statusBarHeight);
        //返回
        useBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查看充值记录页面
        useChaNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge record list, with this screen left open underneath.
                Intent intent = new Intent(UserChargeActivity.this, WalletChargeNoteActivity.class);
                startActivity(intent);
            }
        });
        //EditText监听修改
        chargeEditText.addTextChangedListener(new TextWatcher() {
            // Shared by the watcher's callbacks: onTextChanged fills currentWord and rmbValue, and
            // afterTextChanged, which runs after it for the same edit, reads them.
            private CharSequence currentWord;
            private String text;
            private int arrayValue;
            private String arrayString;
            private int rmbValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentWord = s;
                text = currentWord.toString();
                //非空
                if (text.length() > 0) {
                    try {
                        //String转为Int
                        rmbValue = Integer.valueOf(text);
                        arrayValue = rmbValue * 10;
                        //Int转为String
                        arrayString = String.valueOf(arrayValue);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    payMoney = text;
                    if (text.startsWith("0")) {
                        payMoney = "";
                    }
                    // The label follows the typed text, even when payMoney was cleared just above.
                    payButton.setText("立即充值" + text + "元");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including the clear done by a preset click, enables the pay button
                // again once a pay tap has disabled it.
                if (payFlag.equals("0")) {
                    payButton.setEnabled(true);//失效按钮启动
                }
                payMoney = s.toString();
                // 输入内容只有一个0时判断
                if (chargeEditText.getText().toString().matches("^0")) {
                    payMoney = "";
                    chargeEditText.setText("");
                    payButton.setText("立即充值");
                    Toast.makeText(UserChargeActivity.this, "请输入有效金额", Toast.LENGTH_SHORT).show();
                }
                //金额超过999999时提示
                if (rmbValue > 999999) {
                    Toast.makeText(UserChargeActivity.this, "单次充值不能超过999999", Toast.LENGTH_SHORT).show();
                }
                //最大输入位数
                if (currentWord.length() == 6) {
                    Toast.makeText(UserChargeActivity.this, "最大输入位数6位", Toast.LENGTH_SHORT).show();
                }
                //当输入框金额为空时
                if (s.length() == 0) {
                    payMoney = ("");
                    payButton.setText("立即充值");
                } else {
                    //清空选项
                    oneTextView.setBackgroundResource(R.drawable.text_shape);
                    fiveTextView.setBackgroundResource(R.drawable.text_shape);
                    tenTextView.setBackgroundResource(R.drawable.text_shape);
                    thirtyTextView.setBackgroundResource(R.drawable.text_shape);
                    fiftyTextView.setBackgroundResource(R.drawable.text_shape);
                    hundredTextView.setBackgroundResource(R.drawable.text_shape);
                }
            }
        });
    }

    /**
     * 预订单信息
     */
    public void requestPrepareData(String payType, String payMoney) {
        // Posts the prepay request; the reply arrives later in the callback, not when this method
        // returns.
        walletHttpClient = new WalletOkHttpClsass();
        String time = walletHttpClient.getNowTime();
        String[] params = {payType, payMoney, time};
        // The token is computed from payType, payMoney and time in that order, which are the same
        // three values posted beside it. time is read once so both use the same value.
        String token = walletHttpClient.encryptParams(params);
        // The session cookie saved under "cookie" in SharedPreferencesUtil, passed along with the
        // form body.
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        FormBody body = new FormBody.Builder().add("payType", payType)
                .add("payMoney", payMoney)
                .add("time", time)
                .add("token",token)
                .build();
        String url = "https://www.wallet-service.example/Wallet/appPay";
        walletHttpClient.sendPostOkHttpRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast",e.getMessage());
                // Enables the button on the UI thread so that the user can try again after a
                // network error.
                runOnUiThread(() -> {
                    Toast.makeText(UserChargeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                    payButton.setEnabled(true);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body in one go, and an OkHttp response body can be read
                // only once.
                String text = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String code = jsonObject.getString("code");
                    // A non-zero code is logged and shown to the user. The dispatch below still
                    // depends on msg alone.
                    if (!code.equals("0")) {
                        String errorMsg = jsonObject.getString("msg");
                        Log.v("toast",errorMsg);
                        runOnUiThread(() -> {
                            Toast.makeText(UserChargeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            payButton.setEnabled(true);
                        });
                    }
                    //判别充值方式，跳转相应支付
                    String good_flag =jsonObject.getString("msg");

                    if(good_flag.equals("wechat")){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // 微信支付代码
                        requestWXPay(jsonObject1);
                        // The activity closes right after the WeChat request is sent; the WeChat
                        // payment result is not handled in this class.
                        finish();
                    }
                    else if(good_flag.equals("alipay")){
                        String jsonObject2 = jsonObject.getString("data");
                        // 支付宝支付代码
                        requestAliPay(jsonObject2);

                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only logged, and the button stays
                    // disabled.
                    Log.v("toast",e.getMessage());
                }
            }
        },cookie,body);
    }

    /**
     * 发起支付宝支付请求
     */
    public void requestAliPay(String msg) {
        // The second argument asks the SDK to show its loading indicator. Because this call is
        // synchronous and runs off the UI thread, the toasts below are posted through
        // runOnUiThread.
        Map<String, String> result = new PayTask(this).payV2(msg, true);
        String resultStatus = result.get("resultStatus");
        // 9000 still needs an inner check. result holds JSON whose
        // alipay_trade_app_pay_response.code must be "10000" for the success screen; any other
        // code leads to the fail screen.
        if (resultStatus.equals("9000")) {
            String resultString = result.get("result");
            try {
                JSONObject resultJson = new JSONObject(resultString);
                JSONObject alipayResponse = resultJson.getJSONObject("alipay_trade_app_pay_response");

                String codeString = alipayResponse.getString("code");
                Log.v("qwer",codeString);
                if (codeString.equals("10000")) {
                    Intent intent1 = new Intent(this, ChargeSuccessFailActivity.class);
                    // ChargeSuccessFailActivity reads the "pay_it" extra. The values used here are
                    // "sucesspay", "failpay" and "endpay", spelled exactly this way.
                    intent1.putExtra("pay_it", "sucesspay");
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent2 = new Intent(this, ChargeSuccessFailActivity.class);
                    intent2.putExtra("pay_it", "failpay");
                    startActivity(intent2);
                    finish();
                }
            } catch (JSONException e) {
                Log.v("toast",e.getMessage());
            }
        } else if (resultStatus.equals("8000")) {
            runOnUiThread(() -> Toast.makeText(this, "正在处理中，请查看充值记录", Toast.LENGTH_SHORT).show());
        } else if (resultStatus.equals("6004")) {
            runOnUiThread(() -> Toast.makeText(this, "支付结果未知，请查看充值记录", Toast.LENGTH_SHORT).show());
        } else if (resultStatus.equals("5000")) {
            runOnUiThread(() -> Toast.makeText(this, "请勿重复请求", Toast.LENGTH_SHORT).show());
        } else if (resultStatus.equals("6001")) {
            Intent intent = new Intent(this, ChargeSuccessFailActivity.class);
            intent.putExtra("pay_it", "endpay");
            startActivity(intent);
            finish();
        } else if (resultStatus.equals("6002")) {
            runOnUiThread(() -> Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show());
        } else {
            Intent intent = new Intent(this, ChargeSuccessFailActivity.class);
            intent.putExtra("pay_it", "failpay");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 发起微信支付请求
     */
    public void requestWXPay(JSONObject jsonObject1)  {
        // Copies the server's WeChat order fields into a PayReq using the lower-case keys the
        // server sends. A missing key ends in the JSONException log, and nothing is sent.
        try {
            PayReq req1 = new PayReq();
            req1.appId = jsonObject1.getString("appid");//应用APPID
            req1.partnerId = jsonObject1.getString("partnerid");//商户号
            req1.prepayId = jsonObject1.getString("prepayid");//预支付交易会话ID
            req1.packageValue = jsonObject1.getString("package");//扩展字段
            req1.nonceStr = jsonObject1.getString("noncestr");//随机字符串
            req1.timeStamp =jsonObject1.getString("timestamp");//时间戳
            req1.sign = jsonObject1.getString("sign");//签名

            // sendReq returns false when the request could not be handed to WeChat, for example
            // when WeChat is not installed. The toast goes through runOnUiThread because this runs
            // from the network callback.
            boolean req = msgApi.sendReq(req1);
            if (!req) {
                runOnUiThread(() -> Toast.makeText(this, "支付界面调起失败，请检查手机是否安装微信", Toast.LENGTH_SHORT).show());
            }
        } catch (JSONException e) {
            Log.v("toast",e.getMessage());
        }
    }

}
