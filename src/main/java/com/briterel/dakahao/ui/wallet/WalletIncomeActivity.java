/*
 * Shows the wallet income screen. onCreate pads the title bar by the status bar height and wires
 * four views to close, open the withdraw screen, open the withdraw-cash screen or open the income
 * records. It then signs the current timestamp, requests the wallet data with the stored cookie,
 * and reads the income field from the response data. The OkHttp callback runs off the main thread,
 * so it posts the value as an UPDATE message to a Handler created on the main thread, which writes
 * it into wal_inc_mon.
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

//钱包页面----提现
public class WalletIncomeActivity extends AppCompatActivity {
    TextView walIncTim;
    TextView wal_inc_mon;
    ImageView walIncBac;
    Button btn_wal_inc_cha;
    Button btn_wal_inc_cha_not;
    /**
     * UPDATE is the only message code that handleMessage acts on.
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
            // Falls back to 20dp in pixels, rounded up. For example, density 3.0 gives 60 px.
            statusBarHeight = (int)Math.ceil(20 * getResources().getDisplayMetrics().density);
        }

        setContentView(R.layout.activity_wallet_income);
        // WalletOkHttpClsass keeps no fields. This instance, used below for the request, and
        // walletOkHttpClsass1, used for the time and signature, therefore behave the same.
        WalletOkHttpClsass walletOkHttpClsass = new WalletOkHttpClsass();
        LinearLayout title_layout = (LinearLayout) findViewById(R.id.wallet_income_title_layout);
        walIncTim = (TextView) findViewById(R.id.wallet_income_time);
        wal_inc_mon = (TextView) findViewById(R.id.wallet_income_money);
        walIncBac = (ImageView) findViewById(R.id.wallet_income_back);
        btn_wal_inc_cha = (Button) findViewById(R.id.wallet_income_charge);
        btn_wal_inc_cha_not = (Button) findViewById(R.id.wallet_income_charge_notes);
        //设置title的高度
        int t1=11;
        int t2=10;
        // Top padding is 1.1 times the status bar height, using integer division. A 24 px bar
        // gives 26 px on top and 12 px at the bottom, which keeps the title clear of the status
        // bar the window now extends under.
        int lpH=statusBarHeight*t1/t2;
        title_layout.setPadding(0,lpH,0,statusBarHeight/2);
        title_layout.setMinimumHeight(statusBarHeight);

        walIncBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletIncomeActivity.this.finish();
            }
        });
        btn_wal_inc_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletIncomeActivity.this,WalletWithDrawActivity.class);
                WalletIncomeActivity.this.startActivity(intent);
            }
        });
        btn_wal_inc_cha_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletIncomeActivity.this,WithDrawCashActivity.class);
                WalletIncomeActivity.this.startActivity(intent);
            }
        });
        // The time text, not a button, opens the income records.
        walIncTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletIncomeActivity.this,IncomeNoteActivity.class);
                WalletIncomeActivity.this.startActivity(intent);
            }
        });
        /*---获取收入---*/
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // This runs on the main thread, where the Handler was created. There is no empty
                // check, because onResponse sends a message only after reading income. "8.25"
                // shows "8.25元", and "8" shows "8.0元" via Double.toString.
                if (msg.what==UPDATE){
                    //更新UI
                    BigDecimal bd=BigDecimal.valueOf(Double.valueOf(msg.obj.toString()));
                    wal_inc_mon.setText(String.valueOf(bd+"元"));
                }
            }
        };
        WalletOkHttpClsass walletOkHttpClsass1 = new WalletOkHttpClsass();
        // The timestamp is in seconds. The same value is signed and appended to the request path,
        // so the two always match.
        String nowTime = walletOkHttpClsass1.getNowTime();//获取当前时间
        String encryption = walletOkHttpClsass1.encryptParams(new String[]{nowTime});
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
                String income="";
                try{
                    JSONObject json = new JSONObject(result);
                    // A non-zero code or a JSON error returns before any message is sent. In that
                    // case the income text keeps the value set by the layout.
                    if(!json.getString("code").equals("0")){
                        Log.v("toast", json.getString("msg"));
                        return;
                    }
                    String data=json.getString("data");
                    json=new JSONObject(data);
                    income=json.getString("income");
                } catch (JSONException e) {
                    Log.v("toast", e.getMessage());
                    return;
                }
                // Reached only when income was read from the data object.
                Message msg=new Message();
                msg.what=UPDATE;
                msg.obj=income;
                handler.sendMessage(msg);
            }
        },SharedPreferencesUtil.getInstance().getString("cookie"));
    }
}
