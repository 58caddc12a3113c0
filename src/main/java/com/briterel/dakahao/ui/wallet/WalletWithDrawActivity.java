/*
 * Shows a withdrawal screen. It first posts a "find" request, and refHandler fills the avatar,
 * name, balance and Alipay and WeChat labels from the reply's data object. The user picks a method
 * by tapping one of two ring images and types an amount, which a text watcher previews at 84
 * percent. Submit checks the input and calls SendrequestData, whose reply arrives as a SUCCE
 * message that opens ChargeSuccessFailActivity and closes this screen. Network callbacks never
 * touch views themselves: they pass reply text to refHandler, which is created in onCreate, and
 * the listeners and handler share payAli, payWec, drType and trueorfalse.
 */
package com.briterel.dakahao.ui.wallet;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletWithDrawActivity extends AppCompatActivity {

    private ImageView Ima_wit_bac;
    private TextView wit_dra_tit_str,tex_wit_cha_not,wal_wit_now_mon_arr,bin_wal_wec,bin_wal_ali,wal_wit_mon_all,wal_wit_now_mon_num;
    private EditText wal_wit_now_mon_edi;
    private ImageView wec_wit_rin,ali_wit_rin;
    private Button but_wit_pay;
    private RoundedImageView rou_ima_wal_wit_dra;
    private TextView wal_wid_id;
    private Handler refHandler;
    /**
     * Message codes for refHandler: FRESH carries the data object of an account reply, and SUCCE
     * carries the whole reply text of a withdrawal request.
     */
    private final int FRESH = 1;
    private final int SUCCE = 2;
    /**
     * type starts as "find" for the first load and becomes "untie" once an unbind is confirmed;
     * PayMEntId is "1" for Alipay and "2" for WeChat in unbind requests.
     */
    private String type = "find",PayMEntId = "";
    /**
     * Each is 1 when the matching account is bound and 0 otherwise. They are set from the account
     * reply, the unbind confirmations and the bind results, and submit reads them.
     */
    private int payAli = 0,payWec = 0;
    /**
     * drType is "0" until a ring is tapped, then "1" for Alipay or "2" for WeChat; drMoney keeps
     * the last amount string sent.
     */
    private String drType = "0",drMoney = "0";

    private final String wx_appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * Becomes "0" on the first submit tap, which also disables the button. From then on, tapping a
     * ring or a binding label, or editing the amount, enables the button again, so a rejected
     * submit needs one of those before another try.
     */
    private String trueorfalse = "1";
    String money_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = WalletWithDrawActivity.this.getWindow();
        window.getAttributes();
        // With this flag the window lays out under the status bar, which is why the title layout
        // below is padded by the bar height.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Reads the system status bar height; when the resource is missing it falls back to 20dp
        // rounded up, e.g. 20 × 2.75 density = 55 px.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        final int statusHeight;
        if(resourceId > 0){
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }else {
            statusHeight = (int)Math.ceil(20 * getResources().getDisplayMetrics().density);
        }
        setContentView(R.layout.activity_wallet_with_draw);
        LinearLayout lin_wit_dra_ti = findViewById(R.id.with_draw_title_layout);
        Ima_wit_bac = findViewById(R.id.with_draw_back);
        wit_dra_tit_str = findViewById(R.id.with_draw_title_string);
        tex_wit_cha_not = findViewById(R.id.with_draw_charge_note);
        wal_wit_now_mon_arr = findViewById(R.id.wallet_withdraw_now_money_arrival);
        wal_wit_now_mon_edi = findViewById(R.id.wallet_withdraw_now_money_editext);
        wec_wit_rin = findViewById(R.id.wechat_pay_withdraw_ring);
        ali_wit_rin = findViewById(R.id.alipay_withdraw_ring);
        bin_wal_wec = findViewById(R.id.bind_wallet_wechat);//绑定微信号
        bin_wal_ali = findViewById(R.id.bind_wallet_alipay);//绑定支付宝号
        wal_wit_now_mon_num = findViewById(R.id.wallet_withdraw_now_money_number);//可用余额
        but_wit_pay = findViewById(R.id.button_with_pay );
        rou_ima_wal_wit_dra = findViewById(R.id.round_image_wallet_with_draw );
        wal_wid_id = findViewById(R.id.wallet_withdraw_user_name_id );//名字

        but_wit_pay.setOnClickListener(new View.OnClickListener() {//提交！
            @Override
            public void onClick(View view) {
                // Records that a submit was tried and blocks repeat taps until the user changes
                // something that re-enables the button.
                trueorfalse="0";
                but_wit_pay.setEnabled(false);
                float money;
                // An empty field or a lone point counts as 0, so it gets the invalid-amount toast.
                if (wal_wit_now_mon_edi.getText().toString().length() > 0 && !wal_wit_now_mon_edi.getText().toString().equals(".")){
                    money = Float.valueOf(wal_wit_now_mon_edi.getText().toString());
                }else {
                    money = 0f;
                }
                // Checks run in order and the first failure wins. Amounts from 2 to 5000 inclusive
                // pass, so 1.99 gets the minimum toast and 5000.5 the maximum one; then a method
                // must be chosen and that method's account must be bound.
                if (money == 0){
                    Toast.makeText(WalletWithDrawActivity.this,"请输入有效金额",Toast.LENGTH_SHORT).show();
                }else if (money < 2){
                    Toast.makeText(WalletWithDrawActivity.this,"单次提现金额不得小于2元",Toast.LENGTH_SHORT).show();
                }else if (money > 5000){
                    Toast.makeText(WalletWithDrawActivity.this,"每日提现金额不得大于5000元",Toast.LENGTH_SHORT).show();
                }else if (drType.equals("0")){
                    Toast.makeText(WalletWithDrawActivity.this,"请选择提现方式",Toast.LENGTH_SHORT).show();
                }else if (drType.equals("1") && payAli == 0){
                    Toast.makeText(WalletWithDrawActivity.this,"请绑定支付宝账号",Toast.LENGTH_SHORT).show();
                }else if (drType.equals("2") && payWec == 0){
                    Toast.makeText(WalletWithDrawActivity.this,"请绑定微信账号",Toast.LENGTH_SHORT).show();
                }else {
                    // The amount is sent multiplied by ten as a float string, e.g. 12.5 typed
                    // becomes "125.0" in drMoney.
                    money = money*10;
                    drMoney = String.valueOf(money);
                    SendrequestData(drType,drMoney);
                }
            }
        });
        // Built on the main thread during onCreate, so handleMessage runs there and may change
        // views that the network callbacks must not touch.
        refHandler = new Handler(){
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg){
                switch (msg.what){
                    case FRESH:
                        String add = (String)msg.obj;
                        String thePhone = "";
                        try {
                            // The data object must hold zfb_account, wx_account, yue, uname,
                            // tupload and phone. getString throws on any missing key, which is
                            // logged and skips the remaining fields.
                            JSONObject object = new JSONObject(add);
                            String bin_al = object.getString("zfb_account");
                            String bin_wc = object.getString("wx_account");
                            BigDecimal now_mon = BigDecimal.valueOf(Double.valueOf(object.getString("yue")));
                            String userName = object.getString("uname");
                            String avatarUrl = object.getString("tupload");
                            thePhone = object.getString("phone");
                            Log.v("ceshi",thePhone);
                            Glide.with(WalletWithDrawActivity.this).load(avatarUrl).into(rou_ima_wal_wit_dra);
                            wal_wid_id.setText(userName);
                            // A non-empty zfb_account counts as bound and is shown in the label;
                            // for WeChat only the bound state is shown, not the account.
                            if ((!bin_al.equals("")&& bin_al!=null)){//支付宝账号
                                bin_wal_ali.setText("支付宝账号："+bin_al);
                                payAli = 1;
                            }else {
                                bin_wal_ali.setText("立即绑定支付宝账号");
                                payAli = 0;

                            }
                            if ((!bin_wc.equals("")&& bin_wc!=null)){//微信账号
                                bin_wal_wec.setText("已绑定");
                                payWec = 1;
                            }else {
                                bin_wal_wec.setText("立即绑定微信账号");
                                payWec = 0;
                            }
                            wal_wit_now_mon_num.setText(String.valueOf(now_mon + "元"));
                        }catch (JSONException e){
                            Log.v("toast",e.getMessage());
                        }
                        // thePhone stays empty both when the phone field is empty and when parsing
                        // failed before reaching it. Either way the user is sent to the result
                        // screen with "nophone" and this screen closes.
                        if (thePhone.equals("")){
                            Toast.makeText(WalletWithDrawActivity.this,"请先绑定手机号",Toast.LENGTH_LONG).show();
                            Intent integet = new Intent(WalletWithDrawActivity.this, ChargeSuccessFailActivity.class);
                            integet.putExtra("pay_it","nophone");
                            integet.putExtra("pay_info","提现失败");
                            startActivity(integet);
                            finish();
                        }
                        break;
                    case SUCCE:
                        String add_suc = (String)msg.obj;
                        try {
                            JSONObject ob = new JSONObject(add_suc);
                            String code = ob.getString("code");
                            String data = ob.getString("info");
                            Intent intent = new Intent(WalletWithDrawActivity.this, ChargeSuccessFailActivity.class);
                            // Code "3" shows a toast and marks success, while "2" and "-108" both
                            // mark failure. Any other code still opens the result screen, only
                            // without pay_it or pay_info extras, and this screen closes in every
                            // parsed case.
                            if (code.equals("3")){
                                Toast.makeText(WalletWithDrawActivity.this,data,Toast.LENGTH_SHORT).show();
                                intent.putExtra("pay_it","successdraw");
                                intent.putExtra("pay_info",data);
                            }else  if (code.equals("2")){
                                intent.putExtra("pay_it","faildrwa");
                                intent.putExtra("pay_info",data);
                            }else if (code.equals("-108")){
                                intent.putExtra("pay_it","faildrwa");
                                intent.putExtra("pay_info",data);
                            }
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };//在子线程中无法直接更行UI控件内容，需要在handler消息处理线程中更新
        // Must run after refHandler is assigned, because the reply is posted to it.
        requestData(type);
        bin_wal_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trueorfalse.equals("0")){
                    but_wit_pay.setEnabled(true);
                }
                // When Alipay is unbound, BindPayIDActivity opens with request code 1, which
                // onActivityResult matches. When it is bound, a dialog asks before unbinding.
                if (payAli == 0){
                    Intent intent_ali = new Intent(WalletWithDrawActivity.this, BindPayIDActivity.class);
                    startActivityForResult(intent_ali,1);
                }else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(WalletWithDrawActivity.this);
                    dialog.setTitle("确定解除支付宝账号吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label and payAli change at once, before the server answers. The
                            // reply then reloads all account fields through FRESH, which sets both
                            // again from the server's data.
                            type = "untie";PayMEntId="1";UnrequestData(type,PayMEntId);payAli = 0;
                            bin_wal_ali.setText("立即绑定支付宝账号");
                        }
                    });
                    dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
            }
        });
        bin_wal_wec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trueorfalse.equals("0")){
                    but_wit_pay.setEnabled(true);
                }
                // An unbound WeChat account needs app authorisation first. The bound case mirrors
                // the Alipay unbind but with PayMEntId "2".
                if (payWec == 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(WalletWithDrawActivity.this);
                    builder.setTitle("需要授权app获取微信账号");
                    builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wxAuthLogin();
                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(WalletWithDrawActivity.this);
                    dialog.setTitle("确定解除微信账号吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            type = "untie";PayMEntId="2";UnrequestData(type,PayMEntId); payWec = 0;
                            bin_wal_wec.setText("立即绑定微信账号");
                        }
                    });
                    dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
            }
        });
        // The two rings act as a radio pair: each tap shows the chosen ring as ring_right, resets
        // the other to ring, and sets drType.
        wec_wit_rin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wec_wit_rin.setImageResource(R.mipmap.ring_right);
                ali_wit_rin.setImageResource(R.mipmap.ring);
                //微信
                drType="2";
                if (trueorfalse.equals("0")){
                    but_wit_pay.setEnabled(true);
                }
            }
        });
        ali_wit_rin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wec_wit_rin.setImageResource(R.mipmap.ring);
                ali_wit_rin.setImageResource(R.mipmap.ring_right);
                //支付宝
                drType="1";
                if (trueorfalse.equals("0")){
                    but_wit_pay.setEnabled(true);
                }
            }
        });
        // Top padding is 110% of the bar height and bottom padding is half of it, in integer
        // pixels, e.g. a 63 px bar gives 69 px above and 31 px below.
        lin_wit_dra_ti.setPadding(0,statusHeight*11/10,0,statusHeight/2);
        lin_wit_dra_ti.setMinimumHeight(statusHeight);
        Ima_wit_bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletWithDrawActivity.this.finish();
            }
        });
        tex_wit_cha_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            //进入说明界面
                Intent intent = new Intent(WalletWithDrawActivity.this,WithDrawCashActivity.class);
                startActivity(intent);
            }
        });

        // Keeps the arrival preview in step with the typed amount and clears a lone zero.
        wal_wit_now_mon_edi.addTextChangedListener(new TextWatcher() {
            private String str;
            private String str_rmb;
            private String str_arr;
            private Double i;
            private double int_arr;
            private Double int_rmb;
            private CharSequence word;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                str = s.toString();//输入完成的字符串
                // Empty text leaves i at its previous value, so afterTextChanged still compares
                // against the last non-empty amount.
                if (str.length() >0){
                        // A lone point counts as 0, as it does on submit.
                        i = str.equals(".") ? 0.0 : Double.valueOf(str);                             //所有钱数字符串变为double

                        String round_rmb = String.valueOf(i % 10.0);
                    if (i == 0){
                        wal_wit_now_mon_arr.setText("");
                    }else {
                        // The arrival preview is 84% of the typed amount, e.g. 100 shows "84.0";
                        // an amount of zero clears the preview instead.
                        int_arr = i *0.84;
                        str_rmb = String.valueOf(i);
                        str_arr = String.valueOf(int_arr);
                        wal_wit_now_mon_arr.setText(str_arr);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (trueorfalse.equals("0")){
                    but_wit_pay.setEnabled(true);
                }
                // This only warns while typing; the submit handler enforces the same 5000 limit.
                if (i>5000){
                    Toast.makeText(WalletWithDrawActivity.this,"每日提现最大额度为5000元",Toast.LENGTH_SHORT).show();
                }
                if (s.length() == 0){
                    wal_wit_now_mon_arr.setText("");
                }
                // String.matches must match the whole text, so only the text "0" on its own is
                // cleared. setText then runs this watcher again with empty text, which just clears
                // the preview.
                if (wal_wit_now_mon_edi.getText().toString().matches("^0")){
                    wal_wit_now_mon_edi.setText("");
                    Toast.makeText(WalletWithDrawActivity.this,"请输入有效金额",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Posts type and the current time, plus a token built by WalletOkHttpClsass from those same
     * values in that order, to the account endpoint with the stored cookie. A non-zero code only
     * logs msg: data is still read and posted as FRESH, and a reply without data is only logged.
     */
    public void requestData(final String type) {
        final WalletOkHttpClsass okHttpClsass = new WalletOkHttpClsass();
        final String setTime = okHttpClsass.getNowTime();
        String[] arr = {type,setTime};//这里变成了多个的字符串
        final String token = okHttpClsass.encryptParams(arr);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // The session cookie is read from shared preferences under "cookie" and sent with the
        // request.
        String retCookieString = sharedPreferencesUtil.getString("cookie");
        final String address = "https://api.wallet.example/Account_Untie";
        final FormBody requestBody = new FormBody.Builder()
                .add("type",type)
                .add("time",setTime)
                .add("token",token)
                .build();

        okHttpClsass.sendPostOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //当response被回调时
                String responseText = response.body().string();//得到服务器传回来得的字符串
                try {
                    JSONObject object = new JSONObject(responseText);
                    String code = object.getString("code");
                    if (!code.equals("0")){
                        String msg = object.getString("msg");
                        Log.v("toast",msg);
                    }
                    String data = object.getString("data");
                    Message message = new Message();
                    message.what = FRESH;
                    message.obj = data;
                    refHandler.sendMessage(message);
                }catch (JSONException e){
                    Log.v("toast",e.getMessage());
                }
            }
        },retCookieString,requestBody);
    }
    /**
     * Works like requestData but adds PayMEntId both to the form and to the token input, between
     * type and time. Its reply reloads the screen through FRESH just as the first load does.
     */
    public void UnrequestData(final String type,final String PayMEntId) {
        final WalletOkHttpClsass okHttpClsass = new WalletOkHttpClsass();
        final String setTime = okHttpClsass.getNowTime();
        String[] arr = {type,PayMEntId,setTime};//这里变成了多个的字符串
        final String token = okHttpClsass.encryptParams(arr);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        String retCookieString = sharedPreferencesUtil.getString("cookie");
        final String address = "https://api.wallet.example/Account_Untie";
        final FormBody requestBody = new FormBody.Builder()
                .add("type",type)
                .add("PayMEntId",PayMEntId)
                .add("time",setTime)
                .add("token",token)
                .build();

        okHttpClsass.sendPostOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //当response被回调时
                String responseText = response.body().string();//得到服务器传回来得的字符串
                Log.v("tixian",responseText);
                try {
                    JSONObject object = new JSONObject(responseText);
                    String code = object.getString("code");
                    if (!code.equals("0")){
                        String msg = object.getString("msg");
                        Log.v("toast",msg);
                    }
                    String data = object.getString("data");
                    Message message = new Message();
                    message.what = FRESH;
                    message.obj = data;
                    refHandler.sendMessage(message);
                }catch (JSONException e){
                    Log.v("toast",e.getMessage());
                }
            }
        },retCookieString,requestBody);
    }
    /**
     * Registers the app id with the WeChat SDK and sends an auth request with scope
     * snsapi_userinfo and state "auth". When sendReq reports failure, only a log line is written;
     * when it succeeds, this screen finishes.
     */
    public void wxAuthLogin() {

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, wx_appId, true);
        //将应用的appid注册到微信
        api.registerApp(wx_appId);

        //send oauth request
        SendAuth.Req req = new SendAuth.Req();

        //向微信发送请求 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact，
        req.scope = "snsapi_userinfo";
        req.state = "auth";

        //通过IWXAPI的sendReq方法，将该请求发送出去
        if (!api.sendReq(req)) {
            Log.v("toast","请检查手机是否安装微信");
        } else {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the Alipay bind click. The returned topCardInfoSuccess extra
        // becomes the label, and payAli is set so that submit accepts Alipay.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            String topcard = data.getStringExtra("topCardInfoSuccess");
            Toast.makeText(this,"绑定支付宝账号成功", Toast.LENGTH_SHORT).show();
            bin_wal_ali.setText("支付宝账号："+data.getStringExtra("topCardInfoSuccess"));
            payAli = 1;
        }
    }
    /**
     * Posts the method id and amount with the time, plus a token over those three values in that
     * order. The raw reply goes to refHandler as SUCCE without being parsed here, and a failed
     * call is only logged, leaving the submit button disabled until the user changes something.
     */
    public void SendrequestData(final String PayMEntId,final String PayMEntMoney) {
        final WalletOkHttpClsass okHttpClsass = new WalletOkHttpClsass();
        final String setTime = okHttpClsass.getNowTime();
        String[] arr = {PayMEntId,PayMEntMoney,setTime};//这里变成了多个的字符串
        final String token = okHttpClsass.encryptParams(arr);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        String retCookieString = sharedPreferencesUtil.getString("cookie");
        final String address = "https://api.wallet.example/Present_operation";
        final FormBody requestBody = new FormBody.Builder()
                .add("PayMEntId",PayMEntId)
                .add("PayMEntMoney",PayMEntMoney)
                .add("time",setTime)
                .add("token",token)
                .build();

        okHttpClsass.sendPostOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //当response被回调时
                String responseText = response.body().string();//得到服务器传回来得的字符串
                Message message = new Message();
                message.what = SUCCE;
                message.obj = responseText;
                refHandler.sendMessage(message);
            }
        },retCookieString,requestBody);
    }

    /**
     * Any intent delivered here must carry a "Message" bundle holding a "news" string. Only the
     * value "topCardInfoSuccess" marks WeChat as bound, setting payWec so that submit accepts
     * WeChat.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getBundleExtra("Message");
        String msg = bundle.getString("news");
        if (msg.equals("topCardInfoSuccess")){
            bin_wal_wec.setText("已绑定");
            payWec = 1;
        }
    }
}
