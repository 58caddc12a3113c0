/*
 * Shows the wallet balance screen. onCreate pads the title bar by the status bar height and wires
 * four views to open the charge screen, the charge-record screen or the usage-record screen, or to
 * close. It then signs the current timestamp and requests the balance with the stored cookie. The
 * OkHttp callback runs off the main thread, so it parses the JSON and posts the balance string as
 * an UPDATE message. A Handler created on the main thread receives it in handleMessage and writes
 * it into wal_bal_mon.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

//钱包页面---余额具体页面
public class WalletBalanceActivity extends AppCompatActivity {
    TextView walBalTim;
    TextView wal_bal_mon;
    Button btn_bal_char;
    Button btn_bal_cha_not;
    ImageView walBalBac;
    /**
     * UPDATE is the only message code that handleMessage acts on, and any other code is ignored.
     */
    private static  final int UPDATE =1;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 允许窗口布局延伸到屏幕之外
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 获取状态栏高度
        int statusBarHeight = 0;
        // Looks up the system status bar height resource. A positive id means the resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Falls back to 20dp in pixels, rounded up. At density 2.75 that is ceil(55.0) = 55
            // px, and at density 1.5 it is 30 px.
            statusBarHeight = (int)Math.ceil(20 * getResources().getDisplayMetrics().density);
        }

        setContentView(R.layout.activity_wallet_balance);
        LinearLayout title_layout = (LinearLayout) findViewById(R.id.wallet_balance_title_layout);
        TextView title_string = (TextView) findViewById(R.id.wallet_balance_title_string);
        walBalTim = (TextView) findViewById(R.id.wallet_balance_time);
        wal_bal_mon = (TextView) findViewById(R.id.wallet_balance_money);
        btn_bal_char = (Button) findViewById(R.id.wallet_balance_charge);
        btn_bal_cha_not = (Button) findViewById(R.id.wallet_balance_charge_notes);
        walBalBac = (ImageView) findViewById(R.id.wallet_balance_back);
        //设置title的高度
        int t1=11;
        int t2=10;
        // Top padding is 1.1 times the status bar height, using integer division. A 24 px bar
        // gives 264/10 = 26 px on top and 12 px at the bottom. This keeps the title below the
        // status bar, since FLAG_LAYOUT_NO_LIMITS lets the window layout extend under it.
        int lpH=statusBarHeight*t1/t2;
        title_layout.setPadding(0,lpH,0,statusBarHeight/2);
        title_layout.setMinimumHeight(statusBarHeight);

        btn_bal_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletBalanceActivity.this,UserChargeActivity.class);
                WalletBalanceActivity.this.startActivity(intent);
            }
        });
        btn_bal_cha_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletBalanceActivity.this,WalletChargeNoteActivity.class);
                WalletBalanceActivity.this.startActivity(intent);
            }
        });
        walBalBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletBalanceActivity.this.finish();
            }
        });
        // The time text, not a button, opens the usage records.
        walBalTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletBalanceActivity.this,UseNotesActivity.class);
                WalletBalanceActivity.this.startActivity(intent);
            }
        });
        /*---获取余额---*/
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The Handler is created in onCreate, so this runs on the main thread. An empty
                // string means the callback read no balance, and it is skipped.
                // BigDecimal.valueOf(double) prints through Double.toString, so "12.5" shows
                // "12.5元" and "100" shows "100.0元".
                if (msg.what==UPDATE && !msg.obj.toString().isEmpty()){
                    //更新UI
                    BigDecimal bd=BigDecimal.valueOf(Double.valueOf(msg.obj.toString()));
                    wal_bal_mon.setText(String.valueOf(bd+"元"));
                }
            }
        };
        WalletOkHttpClsass walletOkHttpClsass = new WalletOkHttpClsass();
        // The timestamp is in seconds. The same value is both signed and appended to the request
        // path, so the signature and the time always match.
        String nowTime = walletOkHttpClsass.getNowTime();//获取当前时间
        String encryption = walletOkHttpClsass.encryptParams(new String[]{nowTime});
        if (encryption=="fail"){
            Log.v("alert","error");
        }
        //发送请求
        walletOkHttpClsass.sendGetOkHttpRequest("https://www.wallet-api.example/Balance"+"/"+encryption+"/"+nowTime, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast", e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body once as text, which consumes the response.
                String result=response.body().string();
                String balance="";
                try{
                    JSONObject json = new JSONObject(result);
                    // A non-zero code is only logged and parsing goes on. If data or balance is
                    // missing, the JSONException is caught and balance stays empty.
                    if(!json.getString("code").equals("0")){
                        Log.v("toast", json.getString("msg"));
                    }
                    String data=json.getString("data");
					balance=new JSONObject(data).getString("balance");
                    Log.v("AAA",balance);
                } catch (JSONException e) {
                    Log.v("toast", e.getMessage());
                }
                // A message is sent even after a parse error. Its empty balance leaves the text
                // unchanged. onFailure posts nothing, so a network error also leaves the text as
                // the layout set it.
                Message msg=new Message();
                msg.what=UPDATE;
                msg.obj=balance;
                handler.sendMessage(msg);
            }
        },SharedPreferencesUtil.getInstance().getString("cookie"));
    }
}
