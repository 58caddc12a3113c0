/*
 * Lets the user pin a card for a chosen number of days, paid from the account balance. initDatas
 * reads the card id and list position from the Intent and asks TopCardPresenter for pricing info.
 * topCardInfoSuccess fills the views and installs a watcher on the days field that caps the count
 * at the maximum and shows the total and end date. Submit checks the day count and the balance
 * before calling presenter.topCard, and topCardSuccess hands id and position back with RESULT_OK.
 * onResume reloads the info on each return after the first, so a balance topped up on the charge
 * screen shows up.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.card;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanCardTopInfo;
import com.briterel.dakahao.extra.presenter.card.TopCardPresenter;
import com.briterel.dakahao.extra.ui.view.card.TopCardView;
import com.briterel.dakahao.extra.utils.MyDateUtils;
import com.briterel.dakahao.ui.wallet.UserChargeActivity;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.Date;

public class TopCardActivity extends ToolbarBaseActivity<BaseView, TopCardPresenter> implements TopCardView, View.OnClickListener {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_top_card;
    }

    @Override
    protected String getSubTitleName() {
        return "置顶";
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
    public boolean isStatusBarTransparent() {
        return false;
    }


    @Override
    public void initViews() {
        tv_charge.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public TopCardPresenter initPresenter() {
        return new TopCardPresenter(this, this, this);
    }

    @Override
    public void initDatas() {
        // Missing extras give id 0 and position -1; both are returned unchanged in topCardSuccess.
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", -1);
        // The dialog is closed by either topCardInfoSuccess or showError.
        showWaitDialog("加载中...");
        presenter.topCardInfo(id);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void showError() {
        hideWaitDialog();
    }

    /**
     * Stays null until the first info load succeeds; submit treats null as a failed request.
     */
    BeanCardTopInfo cardTopInfo;
    /**
     * Kept so a reload can remove the previous watcher before adding a new one; otherwise every
     * onResume would stack another watcher on et_max.
     */
    private TextWatcher maxWatcher;

    @Override
    public void topCardInfoSuccess(BeanCardTopInfo data) {
        bt_submit.setEnabled(true);
        cardTopInfo = data;
        hideWaitDialog();
        tv_title.setText(data.getTitle());
        tv_yue.setText(data.getYue());
        et_max.setHint("最大" + data.getMax());
        // Only digits can be typed, so parsing below fails only when the value is too large for an
        // int.
        et_max.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        if (maxWatcher != null) {
            et_max.removeTextChangedListener(maxWatcher);
        }
        et_max.addTextChangedListener(maxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (s.length() > 0) {
                    try {
                        number = Integer.parseInt(s);
                    } catch (NumberFormatException ex) {
                        // An overflowing entry becomes Integer.MAX_VALUE, which the cap below then
                        // lowers to the maximum.
                        number = Integer.MAX_VALUE;
                    }
                    // setText re-enters afterTextChanged with the capped text, which then passes
                    // this check. For example, with a maximum of 30, typing 45 rewrites the field
                    // to "30" and sets number to 30.
                    if (number > data.getMax()) {
                        et_max.setText(String.valueOf(data.getMax()));
                        number = data.getMax();
                    }
                } else {
                    number = 0;
                }
                // The end date is today plus number days; an empty field gives 0, which shows
                // today and a total of 0.
                Date date = MyDateUtils.plusDay(new Date(), number);
                // The total is days times unit price: 5 days at a price of 2 shows 10 in red.
                String t = "总计:<font color='red'>" + number * data.getPrice() + "</font>元";
                tv_total.setText(Html.fromHtml(t));
                int[] ymd = MyDateUtils.getYMD(date);
                // If getYMD returns null, the end-date fields keep their previous values.
                if (ymd != null) {
                    et_stick_year.setText(String.valueOf(ymd[0]));
                    et_stick_month.setText(String.valueOf(ymd[1]));
                    et_stick_day.setText(String.valueOf(ymd[2]));
                }
            }
        });
        // The show date comes from the server's show_time and is only displayed, split into year,
        // month and day.
        Date date = MyDateUtils.getDate(data.getShow_time());
        int[] ymd = MyDateUtils.getYMD(date);
        if (ymd != null) {
            et_show_year.setText(String.valueOf(ymd[0]));
            et_show_month.setText(String.valueOf(ymd[1]));
            et_show_day.setText(String.valueOf(ymd[2]));
        }
    }

    @Override
    public void topCardSuccess() {
        ToastUtils.getInstance().showToast(context, "置顶成功。");
        hideWaitDialog();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        // Returns the caller's own id and position, so it can tell which card was pinned.
        setResult(RESULT_OK, intent);
        finish();
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_max)
    EditText et_max;
    @BindView(R.id.et_show_year)
    EditText et_show_year;
    @BindView(R.id.et_show_month)
    EditText et_show_month;
    @BindView(R.id.et_show_day)
    EditText et_show_day;
    @BindView(R.id.et_stick_year)
    EditText et_stick_year;
    @BindView(R.id.et_stick_month)
    EditText et_stick_month;
    @BindView(R.id.et_stick_day)
    EditText et_stick_day;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * Day count kept current by the et_max watcher; 0 means nothing has been entered.
     */
    int number = 0;
    @BindView(R.id.tv_charge)
    TextView tv_charge;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                //充值
                Intent intent = new Intent(context, UserChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_submit:
                //置顶操作
                if (cardTopInfo != null) {
                    // A zero-day pin is rejected before any balance check.
                    if (number == 0) {
                        ToastUtils.getInstance().showToast(context, "请输入置顶天数。");
                        return;
                    }
                    float price = cardTopInfo.getPrice();
                    // The cost is compared with the balance string parsed as a float. For example,
                    // 10 days at 1.5 costs 15, which is above a balance of "12.00", so the
                    // insufficient-balance toast is shown. An unparsable balance gives the error
                    // toast instead.
                    float v = number * price;
                    try {
                        float y = Float.parseFloat(cardTopInfo.getYue());
                        if (v > y) {
                            ToastUtils.getInstance().showToast(context, "余额不足,请先充值。");
                            return;
                        } else {
                            showWaitDialog("正在加载中...");
                            presenter.topCard(id, number);
                        }
                    } catch (NumberFormatException ex) {
                        ToastUtils.getInstance().showToast(context, "余额或者费用错误。");
                    }
                } else {
                    ToastUtils.getInstance().showToast(context, "网络请求错误。");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initDatas has already sent the request; every later
        // return refetches the balance and price.
        if (!isFirstIn) {
            showWaitDialog("加载中...");
            presenter.topCardInfo(id);
        }
        isFirstIn = false;
    }

    private int id;
    private int position;
    private boolean isFirstIn = true;
}
