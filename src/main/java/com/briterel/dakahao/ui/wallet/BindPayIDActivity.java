/*
 * Binds a payment account: the user types an account, the activity posts it with a fixed payment
 * id, a timestamp and a token derived from those three values, and returns the account to its
 * caller when the server's JSON reply carries code "0". The text watcher keeps the account field
 * current, and the submit button calls requestData. The OkHttp callback runs off the main thread,
 * so it hands the raw body to payHandler as a message with what = 1; the handler parses it on the
 * main thread and then either finishes with RESULT_OK or shows a toast.
 */
package com.briterel.dakahao.ui.wallet;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPayIDActivity extends AppCompatActivity {
    private ImageView bin_pay_bac;
    private EditText edi_bin_pay;
    private Button sub_pay;
    private Handler payHandler;

    private final int BINDPAY = 1;
    /**
     * Fixed payment id, sent both as a form field and as the first token parameter.
     */
    private String PayMEntId = "1";
    /**
     * Stays empty until the user types; submit refuses to send while it is empty.
     */
    private String account = "";//动态获得账号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getAttributes();
        // Lets the layout extend under the status bar, which is why the title layout is padded by
        // the status bar height below.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        //动态获得StatusBar高度
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimension is missing, the height falls back to 20dp in pixels, e.g.
        // density 3.0 gives ceil(60.0) = 60 px.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            float scale = getResources().getDisplayMetrics().density;
            statusBarHeight = (int) Math.ceil(20 * scale);
        }

        setContentView(R.layout.activity_bind_pay_id);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bind_pay_title_layout);

        bin_pay_bac = (ImageView) findViewById(R.id.bind_pay_back);
        edi_bin_pay = (EditText) findViewById(R.id.editext_bind_payid);
        sub_pay = (Button) findViewById(R.id.submit_payid);

        // Top padding is 110% of the status bar height and bottom padding half of it, e.g. 60 px
        // gives 66 top and 30 bottom (integer division).
        linearLayout.setPadding(0, statusBarHeight * 11 / 10, 0, statusBarHeight / 2);
        linearLayout.setMinimumHeight(statusBarHeight);

        bin_pay_bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindPayIDActivity.this.finish();
            }
        });

        sub_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; whitespace-only input is still sent.
                if (account.equals("")) {
                    Toast.makeText(BindPayIDActivity.this, "请输入有效账号", Toast.LENGTH_SHORT).show();
                } else {
                    requestData(PayMEntId, account);
                }
            }
        });

        edi_bin_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so submit always sends the latest text without reading
                // the EditText itself.
                account = editable.toString();
            }
        });

        // Created in onCreate on the main thread, so handleMessage runs there and Toast, setResult
        // and finish happen on the UI thread.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String response1 = (String) msg.obj;
                        String code = "";
                        try {
                            JSONObject reply = new JSONObject(response1);
                            // Requires a "data" key even though its value is unused: if it is
                            // missing, JSONException is thrown before code is assigned, code stays
                            // "" and the failure toast is shown.
                            reply.getString("data");
                            code = reply.getString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Any code other than "0", or a reply that failed to parse, counts as a
                        // failed binding.
                        if (code.equals("0")) {
                            //绑定成功，返回结果
                            Intent intentSuccess = new Intent();
                            // The caller reads the bound account back under this extra key.
                            intentSuccess.putExtra("topCardInfoSuccess", account);
                            BindPayIDActivity.this.setResult(RESULT_OK, intentSuccess);
                            BindPayIDActivity.this.finish();
                        } else {
                            //绑定失败，提示
                            Toast.makeText(BindPayIDActivity.this, "绑定失败,请重试或联系客服处理", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    public void requestData(String PayMEntId, String account) {
        WalletOkHttpClsass walletOkHttpClsass = new WalletOkHttpClsass();
        // The same timestamp goes into the token parameters and the form, in the order payment id,
        // account, time.
        String time = walletOkHttpClsass.getNowTime();

        String[] tokenParams = {PayMEntId, account, time};
        String token = walletOkHttpClsass.encryptParams(tokenParams);

        // The stored session cookie is passed to the POST helper along with the form.
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");

        FormBody requestBody = new FormBody.Builder()
                .add("PayMEntId", PayMEntId)
                .add("account", account)
                .add("time", time)
                .add("token", token)
                .build();
        String address = "https://www.wallet-host.example/Account_number";
        walletOkHttpClsass.sendPostOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the user sees no message and can press submit
                // again.
                Log.v("toast", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread and posted to payHandler rather
                // than touching views here.
                String responseDate = response.body().string();
                Message message = new Message();
                message.what = 1;
                message.obj = responseDate;
                payHandler.sendMessage(message);
            }
        }, cookie, requestBody);
    }
}
