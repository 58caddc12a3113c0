/*
 * Shows the income that can be withdrawn. onCreate lays out the screen and then calls
 * requestIncome, which fetches the Balance reply on an OkHttp worker thread. The income string
 * travels to the main thread as an UPDATE message, and the handler formats it in yuan. The handler
 * field must be set before requestIncome runs, because the network callback posts to it.
 */
package com.briterel.dakahao.ui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现说明: the withdrawal rules (in the layout: at least 2 yuan a time, at most 5000 yuan a day,
 * to the bound Alipay or WeChat account, as WalletWithDrawActivity checks) and the income that can
 * be withdrawn now, read from the wallet's Balance like WalletIncomeActivity does.
 */
public class WithDrawCashActivity extends AppCompatActivity {

    /**
     * What of the message that carries the income string from the network callback to the handler.
     */
    private static final int UPDATE = 1;
    private TextView wit_dra_cas_mon;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window draws under the status bar, so the title bar is padded by its height.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int statusBarHeight;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Without the system dimension, 20dp is assumed, which is 60 px at density 3.
            statusBarHeight = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        }
        setContentView(R.layout.activity_with_draw_cash);
        LinearLayout title_layout = findViewById(R.id.with_draw_cash_title_layout);
        ImageView wit_dra_cas_bac = findViewById(R.id.with_draw_cash_back);
        wit_dra_cas_mon = findViewById(R.id.with_draw_cash_money);
        // The top padding is 110% of the status bar height and the bottom padding is half of it,
        // so a 60 px bar gives 66 px above and 30 px below.
        title_layout.setPadding(0, statusBarHeight * 11 / 10, 0, statusBarHeight / 2);
        title_layout.setMinimumHeight(statusBarHeight);
        wit_dra_cas_bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created on the main thread, so handleMessage runs there and may set wit_dra_cas_mon; the
        // response callback cannot touch views itself.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE) {
                    // BigDecimal.valueOf goes through the double's string form, so "12" shows as
                    // 12.0元 and "3.50" shows as 3.5元.
                    BigDecimal bd = BigDecimal.valueOf(Double.valueOf(msg.obj.toString()));
                    wit_dra_cas_mon.setText(bd + "元");
                }
            }
        };
        requestIncome();
    }

    /**
     * Reads "income" from the Balance reply; the screen keeps its placeholder when the reply has
     * none.
     */
    private void requestIncome() {
        WalletOkHttpClsass walletOkHttpClsass = new WalletOkHttpClsass();
        String nowTime = walletOkHttpClsass.getNowTime();
        // The encrypted value of the timestamp and the timestamp itself form the last two path
        // segments of the request.
        String encryption = walletOkHttpClsass.encryptParams(new String[]{nowTime});
        // The stored login cookie goes with the request; it is null when no user is signed in.
        walletOkHttpClsass.sendGetOkHttpRequest("https://www.wallet-api.example/Balance" + "/" + encryption + "/" + nowTime, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread, so the result is handed to the handler instead
                // of being written to the view here.
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    // Any code other than the string "0" only logs the server's msg and updates
                    // nothing.
                    if (!json.getString("code").equals("0")) {
                        Log.v("toast", json.optString("msg"));
                        return;
                    }
                    // A reply without data or income throws JSONException here, and the catch
                    // below only logs it.
                    String income = json.getJSONObject("data").getString("income");
                    Message msg = new Message();
                    msg.what = UPDATE;
                    msg.obj = income;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    Log.v("toast", String.valueOf(e.getMessage()));
                }
            }
        }, SharedPreferencesUtil.getInstance().getString("cookie"));
    }
}
