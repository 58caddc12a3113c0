/*
 * Shows the outcome of a withdrawal or top-up: the "pay_it" extra picks the title, icon, message,
 * reason line and button labels, and "pay_info" supplies a server reason for some withdrawal
 * outcomes. Each recognised outcome also sets str_click to "1" for withdrawal, "2" for top-up or
 * "3" for a missing phone binding. The back icon and the two buttons read str_click to decide
 * which wallet or account screen to start, and each navigation finishes this activity so it does
 * not stay in the back stack.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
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
import com.briterel.dakahao.ui.activity.AccountActivity;

public class ChargeSuccessFailActivity extends AppCompatActivity {
    /**
     * Set only by the outcome branches in onCreate; the click listeners compare it to "1", "2" and
     * "3".
     */
    private String str_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getAttributes();
        // Lets content draw under the status bar; the title layout is padded by the computed
        // height further down.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //动态获得StatusBar高度
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Without the system dimension the height falls back to 20dp in pixels, e.g. density 2.0
        // gives 40 px.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            float scale = getResources().getDisplayMetrics().density;
            statusBarHeight = (int) Math.ceil(20 * scale);
        }

        setContentView(R.layout.activity_charge_success_fail);

        ImageView img_back = (ImageView) findViewById(R.id.success_fail_back);
        ImageView img_ture_false = (ImageView) findViewById(R.id.success_fail_ture_false);
        TextView text_success = (TextView) findViewById(R.id.text_success_fail);
        TextView text_success_reason = (TextView) findViewById(R.id.text_success_fail_setbad);
        TextView text_title = (TextView) findViewById(R.id.success_fail_title_string);

        Button btn_purse = (Button) findViewById(R.id.button_find_back_money);
        Button btn_sure_charge = (Button) findViewById(R.id.button_success_charge_sure);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.success_fail_title_layout);

        Intent intent = getIntent();
        // "pay_it" must be present, because every branch calls equals on it.
        String pay_get = intent.getStringExtra("pay_it");
        // Used only by the "faildrwa" branch, where it is shown, and the "nophone" branch, where
        // it is set but not displayed.
        String pay_info = intent.getStringExtra("pay_info");
        // Withdrawal success hides the reason line entirely with GONE.
        if (pay_get.equals("successdraw")) {//提现成功
            text_title.setText("提现成功");
            img_ture_false.setImageResource(R.mipmap.success_right);
            text_success.setText("申请提现成功，1-3个工作日到账");
            text_success_reason.setVisibility(View.GONE);
            btn_purse.setText("查看收入");
            btn_sure_charge.setText("继续提现");
            str_click = "1";
        } else if (pay_get.equals("faildrwa")) {//提现失败
            text_title.setText("提现失败");
            img_ture_false.setImageResource(R.mipmap.charge_false);
            text_success.setText("十分抱歉，提现失败");
            text_success_reason.setText(pay_info);
            text_success_reason.setVisibility(View.VISIBLE);
            Log.v("toastABCD", pay_info);
            btn_purse.setText("查看收入");
            btn_sure_charge.setText("继续提现");
            str_click = "1";
        } else if (pay_get.equals("sucesspay")) {//充值成功
            text_title.setText("充值成功");
            img_ture_false.setImageResource(R.mipmap.success_right);
            text_success.setText("恭喜您充值成功");
            text_success_reason.setVisibility(View.GONE);
            btn_purse.setText("查看余额");
            btn_sure_charge.setText("继续充值");
            str_click = "2";
        } else if (pay_get.equals("failpay")) {//充值失败
            text_title.setText("充值失败");
            img_ture_false.setImageResource(R.mipmap.charge_false);
            text_success.setText("十分抱歉，充值失败");
            text_success_reason.setVisibility(View.VISIBLE);
            text_success_reason.setText("请检查是否联网或是账号余额是否充足");
            btn_purse.setText("查看余额");
            btn_sure_charge.setText("继续充值");
            str_click = "2";
        } else if (pay_get.equals("endpay")) {
            text_title.setText("充值失败");
            img_ture_false.setImageResource(R.mipmap.charge_false);
            text_success.setText("十分抱歉，充值失败");
            text_success_reason.setVisibility(View.VISIBLE);
            text_success_reason.setText("用户已取消支付操作，未完成充值");
            btn_purse.setText("查看余额");
            btn_sure_charge.setText("继续充值");
            str_click = "2";
        }else if (pay_get.equals("nophone")) {//未绑定手机号，提现失败
            text_title.setText("提现失败");
            img_ture_false.setImageResource(R.mipmap.charge_false);
            text_success.setText("提现失败，根据法律规定，您需要绑定手机号");
            text_success_reason.setText(pay_info);
            text_success_reason.setVisibility(View.INVISIBLE);
            Log.v("toastABCD", pay_info);
            btn_purse.setText("查看收入");
            btn_sure_charge.setText("绑定手机号");
            str_click = "3";
        }

        // Same padding rule as the other wallet screens: 110% of the status bar height on top and
        // half on the bottom.
        linearLayout.setPadding(0, statusBarHeight * 11 / 10, 0, statusBarHeight / 2);
        linearLayout.setMinimumHeight(statusBarHeight);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the flow being retried: withdrawal for "1", top-up for "2"; no
                // branch handles "3", so the back icon then does nothing.
                if (str_click.equals("1")) {
                    Intent intent1 = new Intent(ChargeSuccessFailActivity.this, WalletWithDrawActivity.class);
                    startActivity(intent1);
                    ChargeSuccessFailActivity.this.finish();
                } else if (str_click.equals("2")) {
                    Intent intent1 = new Intent(ChargeSuccessFailActivity.this, UserChargeActivity.class);
                    startActivity(intent1);
                    ChargeSuccessFailActivity.this.finish();
                }
            }
        });

        // "1" and "3" open the income screen, "2" the balance screen.
        btn_purse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (str_click.equals("1")) {
                    Intent intent2 = new Intent(ChargeSuccessFailActivity.this, WalletIncomeActivity.class);
                    startActivity(intent2);
                    ChargeSuccessFailActivity.this.finish();
                } else if (str_click.equals("2")) {
                    Intent intent3 = new Intent(ChargeSuccessFailActivity.this, WalletBalanceActivity.class);
                    startActivity(intent3);
                    ChargeSuccessFailActivity.this.finish();
                }else if (str_click.equals("3")){
                    Intent intent2 = new Intent(ChargeSuccessFailActivity.this, WalletIncomeActivity.class);
                    startActivity(intent2);
                    ChargeSuccessFailActivity.this.finish();
                }
            }
        });

        // "1" and "2" restart withdrawal or top-up; "3" opens the account screen where the phone
        // can be bound.
        btn_sure_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (str_click.equals("1")) {
                    Intent intent3 = new Intent(ChargeSuccessFailActivity.this, WalletWithDrawActivity.class);
                    startActivity(intent3);
                    ChargeSuccessFailActivity.this.finish();
                } else if (str_click.equals("2")) {
                    Intent intent3 = new Intent(ChargeSuccessFailActivity.this, UserChargeActivity.class);
                    startActivity(intent3);
                    ChargeSuccessFailActivity.this.finish();
                }else if(str_click.equals("3")){
                    Intent intentSuccess = new Intent(ChargeSuccessFailActivity.this, AccountActivity.class);
                    startActivity(intentSuccess);
                    ChargeSuccessFailActivity.this.finish();
                }
            }
        });
    }
}
