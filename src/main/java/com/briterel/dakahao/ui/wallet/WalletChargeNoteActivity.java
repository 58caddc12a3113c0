/*
 * Shows a user's recharge records in a pull-to-refresh list, loading them page by page from a
 * server and letting a popup choose the time period. requestData posts the current type, period
 * and page with a timestamp, token and stored cookie. Its callback hands the reply's "data" text
 * to handlerNote on the main thread, tagged with the request's sign. The handler treats sign 1 and
 * 2 as a fresh load, used only while the refresh spinner shows, and sign 3 as a next page to
 * append. addItem turns each JSON row into a WalletChargeNoteBean and sets judge, which chooses
 * between the empty image and further paging.
 */
package com.briterel.dakahao.ui.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletChargeNoteActivity extends Activity {
    /**
     * Created in onCreate on the main thread with the no-argument constructor, so it is bound to
     * that thread's looper; messages and runnables sent from the network callbacks therefore run
     * where views may be touched.
     */
    private Handler handlerNote;
    /**
     * Set to 1 by addItem when a response holds an empty array, and back to 0 when one holds rows.
     * While it is 1, paging only shows a toast, and a refresh result shows the empty image instead
     * of the list.
     */
    private int judge=0;
    /**
     * Stays null until the first result is shown, and onWindowFocusChanged relies on that null to
     * know the list has not loaded yet. Every handled result replaces it with a new adapter over
     * noteBeansList.
     */
    private WalletRecyclerAdapter reAdapter;    //适配器
    private LinearLayoutManager layoutManager;      //线性布局
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView myTitBac, myTitTim;        //返回、时间筛选
    private TextView myTitTex;      //标题文字
    /**
     * Current request values, kept as strings because they go straight into the form body. recTim
     * runs from "1" to "5" to match the five popup options, and page counts up from "0".
     */
    private String type="2",recTim="5", page="0";    //请求参数
    /**
     * Copied into each reply message as arg1: 1 for the first load, 2 after a period is chosen in
     * the popup, 3 after paging. The refresh listener passes 2 directly and leaves this field as
     * it is.
     */
    private int sign=1;
    /**
     * Rows shown by the list. A sign 2 result during a refresh clears it first, while sign 1 and
     * sign 3 results add to whatever is already there.
     */
    private List<WalletChargeNoteBean> noteBeansList = new ArrayList<>();
    /**
     * How far page moves on each load; with 1 the pages asked for are "0", "1", "2" and so on.
     */
    private final int PAGE_STEP = 1;
    private int mToPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Lets the window extend past the screen limits, which is why the title bar below is
        // padded using the status bar height instead of relying on the system to keep it clear.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 获取状态栏高度
        int statusBarHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // The platform dimension named "status_bar_height" is looked up by name; an id of 0 means
        // it was not found, and the height is worked out from the screen density instead.
        if (resourceId > 0) {
            // 获取sbar的高度
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            /**
             * 则根据当前手机的屏幕密度计算状态栏高度
             * dp值 * 屏幕密度 = px值, 向上取整
             */
            float density = getResources().getDisplayMetrics().density;
            // For example, density 2.625 gives 20 × 2.625 = 52.5, rounded up to 53 px, while
            // density 1.5 gives exactly 30 px.
            statusBarHeight = (int) Math.ceil(20 * density);
        }
        setContentView(R.layout.activity_wallet_charge_note);
        final LinearLayout titLin = (LinearLayout) findViewById(R.id.wallet_charge_title_layout);
        myTitBac = (ImageView) findViewById(R.id.wallet_charge_back);
        final ImageView ima_chg_emp_not = (ImageView)findViewById(R.id.image_charge_empty_notes);
        final RecyclerView wal_cha_rec = (RecyclerView) findViewById(R.id.wallet_charge_recycle);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        wal_cha_rec.setLayoutManager(layoutManager);
        myTitTex = (TextView) findViewById(R.id.wallet_charge_title_string);    //标题文字
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.charge_refresh);    //刷新
        myTitTim = (ImageView) findViewById(R.id.wallet_charge_time);    //时间筛选

        // Top padding is 110% of the status bar height and bottom padding half of it, in whole
        // pixels: a height of 63 px gives 63 × 11 / 10 = 69 on top and 63 / 2 = 31 below.
        titLin.setPadding(0, statusBarHeight * 11 / 10, 0, statusBarHeight / 2);
        titLin.setMinimumHeight(statusBarHeight);
        //刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color25a3ff);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#ffffff"));
        // 返回键
        myTitBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //时间筛选
        myTitTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 建立弹出框，筛选时间 **/
                showPopupWindow();
            }
        });
        handlerNote = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only onResponse sends what 1; arg1 carries the sign of the request that produced
                // the reply.
                if (msg.what == 1) {
                    // obj holds the "data" text of the reply; for a normal reply this is a JSON
                    // array of rows that addItem parses.
                    String json = msg.obj.toString();
                    // A refresh or period result replaces the list, so the old rows are dropped
                    // and the adapter told before new rows are parsed. This only happens while the
                    // spinner shows, the same condition the block below checks.
                    if (msg.arg1 == 2 && mSwipeRefreshLayout.isRefreshing()) {
                        noteBeansList.clear();
                        if (reAdapter != null) reAdapter.notifyDataSetChanged();
                        wal_cha_rec.removeAllViews();
                    }
                    if (msg.arg1 == 1 || msg.arg1 == 2) {
                        // Results of sign 1 or 2 that arrive after the spinner is off are dropped.
                        // Since handling one turns the spinner off, when two such requests are
                        // pending only the reply handled first fills the list.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            addItem(json);
                            // A new adapter is built over the whole list for each result rather
                            // than notifying the old one of changes.
                            reAdapter = new WalletRecyclerAdapter(noteBeansList);
                            wal_cha_rec.setAdapter(reAdapter);
                            mSwipeRefreshLayout.setRefreshing(false);
                            wal_cha_rec.scrollToPosition(0);
                            // judge was just set by addItem from this reply: 1 means an empty
                            // array, so the list area is hidden and the empty image shown. A reply
                            // that could not be parsed leaves judge with its earlier value.
                            if (judge == 1) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ima_chg_emp_not.setVisibility(View.VISIBLE);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ima_chg_emp_not.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A next-page result is appended with no spinner check and no clearing. If
                    // that page is an empty array, judge becomes 1, and later paging only shows
                    // the no-more toast.
                    if (msg.arg1 == 3) {
                        wal_cha_rec.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                        addItem(json);
                        reAdapter = new WalletRecyclerAdapter(noteBeansList);
                        wal_cha_rec.setAdapter(reAdapter);
                    }
                }
            }
        };
        // The first load goes out with sign 1 at once; its result is only used if the spinner is
        // on by the time it arrives, which onWindowFocusChanged arranges.
        requestData(type, recTim, page,sign);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {   //刷新
                // A refresh asks for page "0" of period "5", and later pages follow on from it.
                type = "2";
                recTim = "5";
                page = "0";
                // Sign 2 is passed directly so the handler clears the old rows; the sign field
                // keeps its value for later requests.
                requestData(type, recTim, page, 2);
                // The handler accepts this result only while the spinner shows. The reply is
                // handled on the main thread, so it cannot be processed before this listener
                // returns and the spinner is on.
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        wal_cha_rec.addOnScrollListener(new onLoadMoreListener() {   // 上拉加载
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // judge is 1 once a reply held an empty array, so no request is sent; a later
                // refresh or period reply with rows resets it to 0.
                if (judge==1) {
                    Toast.makeText(WalletChargeNoteActivity.this, "没有更多内容加载", Toast.LENGTH_SHORT).show();
                } else {
                    type = "2";
                    // The page number is a string, so it is parsed, increased by PAGE_STEP and turned
                    // back into a string. For example, "0" becomes "1" and "4" becomes "5". The
                    // request for the next page uses type "2" and the current recTim.
                    page = String.valueOf(Integer.valueOf(page) + PAGE_STEP);// 页面加一，上拉一次，请求一次
                    Log.v("Stringpage", page);
                    // The field keeps 3 until a popup option sets it to 2, so any later request
                    // that reads the field is tagged as paging too.
                    sign = 3;
                    requestData(type, recTim, page, sign);
                }
            }
        });
    }

    /**
     * 存数据
     */
        public void addItem(String json) {
        // json must be the text of a JSON array; anything else throws JSONException, which is only
        // printed, leaving the list and judge unchanged.
        try {
            JSONArray jsonArray = new JSONArray(json);
            // An empty array sets judge to 1 and adds nothing; any rows set it back to 0.
            if (jsonArray.length()>0) {
                judge=0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only the modes "Alipay" and "WeChat" get a label (Alipay recharge and WeChat
                    // recharge); any other mode shows an empty label. getString throws for a
                    // missing key, which ends the loop after the earlier rows were already added.
                    String str_typ = "", str_chr = jsonObject.getString("mode");
                    if (str_chr.equals("Alipay")) {
                        str_typ = "支付宝充值";
                    } else if (str_chr.equals("WeChat")) {
                        str_typ = "微信充值";
                    }
                    // The order text is the prefix 订单号 (order number) followed by the orders
                    // value, so an orders value of "A123" is shown as "订单号A123".
                    WalletChargeNoteBean walletChargeNoteBean = new WalletChargeNoteBean(str_typ, jsonObject.getString("money"), jsonObject.getString("time"), "订单号"+jsonObject.getString("orders"));
                    noteBeansList.add(walletChargeNoteBean);
                }
            }else {
                judge=1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * 进入界面自动刷新: until the first page has been shown, the spinner comes on with a request
         * for that page. A spinner that is already on has its request.
         */
        if (reAdapter == null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Before any load these fields hold type "2", period "5", page "0" and sign 1, so this
            // repeats the request sent at the end of onCreate.
            requestData(type, recTim, page, sign);
        }
    }

    /**
     * 请求数据
     * @param type      请求类型
     * @param recTim    时间类型
     * @param page      页数
     * @param sign      请求标记
     */
    public void requestData(String type, String recTim, String page, final int sign) {
        // The parameters shadow the fields of the same names, so callers choose the values to send
        // and this method changes no field.
        WalletOkHttpClsass okHttpClsass = new WalletOkHttpClsass();
        // One timestamp string goes both into the "time" field and, together with type, period and
        // page, into encryptParams, whose result is sent as "token"; both fields therefore come
        // from the same reading.
        String time_stamp = okHttpClsass.getNowTime();
        String formEncryptData = okHttpClsass.encryptParams(new String[]{type, recTim, page, time_stamp});
        String address = "https://www.wallet-service.example/Recharge_record";
        // The cookie stored under the key "cookie" goes to the request together with the form
        // body.
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("Recharge_time", recTim)
                .add("page", page)
                .add("time", time_stamp)
                .add("token", formEncryptData)
                .build();
        // OkHttp runs these callbacks off the main thread, so every view change from them goes
        // through handlerNote.
        okHttpClsass.sendPostOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("toast", e.getMessage());
                // On the main thread the spinner is turned off and a network-failure toast
                // (网络请求失败) shown; the list and judge stay as they were.
                handlerNote.post(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(WalletChargeNoteActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into one string before any parsing.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing "code" key throws here and is reported through onFailure, as is
                    // any reply that is not a JSON object.
                    String cod = jsonObject.getString("code");
                    // A non-zero code is only logged, and "data" is still forwarded. If "data" is
                    // missing, the reply is handled as a failed request.
                    if (!cod.equals("0")) {
                        Log.v("toast", jsonObject.getString("msg"));
                    }
                    String activityInfoList = jsonObject.getString("data");
                    // The message carries the "data" text in obj and, in arg1, the sign this
                    // request was started with, captured as a final parameter, so later changes to
                    // the sign field do not affect it.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = activityInfoList;
                    message.arg1 = sign;
                    handlerNote.sendMessage(message);
                    Log.v("toastABCD",activityInfoList);
                } catch (JSONException e) {
                    // A parse failure takes the same path as a network error, so the spinner stops
                    // and the failure toast is shown.
                    onFailure(call, new IOException(e));
                }

            }
        }, cookie, body);
    }

    /**
     * Builds the time-period popup, marks the current recTim as chosen, fades the activity behind
     * it and wires the five options and the confirm button. Tapping an option only changes the
     * marks, recTim and sign; nothing is requested until the button is pressed.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow, null);
        // The final argument makes the popup focusable, so it takes input ahead of the activity
        // while it shows.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        ImageView ima_pop_clo = (ImageView) contentView.findViewById(R.id.image_close_popu);   //关闭
        final ImageView ima_pop_tod = (ImageView) contentView.findViewById(R.id.image_popu_today);//今天
        final ImageView ima_pop_sev = (ImageView) contentView.findViewById(R.id.image_popu_sevenday);//7日内
        final ImageView ima_pop_onm = (ImageView) contentView.findViewById(R.id.image_popu_onemonth);//1个月
        final ImageView ima_pop_hal = (ImageView) contentView.findViewById(R.id.image_popu_halfyear);//半年
        final ImageView ima_pop_ony = (ImageView) contentView.findViewById(R.id.image_popu_oneyear);//1年

        final TextView tex_pop_tod = (TextView) contentView.findViewById(R.id.text_popu_today);//今天
        final TextView tex_pop_sev = (TextView) contentView.findViewById(R.id.text_popu_sevenday);
        final TextView tex_pop_onm = (TextView) contentView.findViewById(R.id.text_popu_onemonth);
        final TextView tex_pop_hal = (TextView) contentView.findViewById(R.id.text_popu_halfyear);
        final TextView tex_pop_ony = (TextView) contentView.findViewById(R.id.text_popu_oneyear);

        Button button = (Button) contentView.findViewById(R.id.button_popu_send);   //确定

        // Preselects the option matching recTim: its image gets check_true and its text the blue
        // color, every other option check_false and black. A value outside "1" to "5" leaves the
        // states from the layout.
        if (recTim.equals("1")) {  //今天
            ima_pop_tod.setImageResource(R.drawable.check_true);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("2")) {  //7日内
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_true);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("3")) { //1个月
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_true);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("4")) { //半年
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_true);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("5")) { //一年
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_true);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color25a3ff));
        }
        //设置背景透明度
        final WindowManager.LayoutParams lp = WalletChargeNoteActivity.this.getWindow().getAttributes();
        // The activity window is faded to 40% opacity while the popup shows; the dismiss listener
        // sets it back to 1.0.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // With a background drawable set and outside touches enabled, a touch outside the popup
        // dismisses it and so also runs the dismiss listener.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();

        // The close icon, the confirm button and an outside touch all end the popup through
        // dismiss, so each of them passes through this listener.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = WalletChargeNoteActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        // Placed at the top of the activity's decor view, 160 px down from it.
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 160);
        ima_pop_clo.setOnClickListener(new View.OnClickListener() {  //关闭
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Each option has one listener on its image and an identical one on its text, so either
        // can be tapped. A tap writes recTim and sign at once, so closing without confirming still
        // leaves the new period for later paging and for the next time the popup opens.
        ima_pop_tod.setOnClickListener(new View.OnClickListener() {//今天
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_true);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                // Period "1" is the smallest of the five values; the options below use "2" to "5"
                // in order of growing span.
                recTim = "1";
                sign=2;
            }
        });
        tex_pop_tod.setOnClickListener(new View.OnClickListener() {//今天
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_true);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "1";
                sign=2;
            }
        });
        // Same steps as the today option, but marking the 7-day option and writing period "2".
        ima_pop_sev.setOnClickListener(new View.OnClickListener() { //7日内
            @Override
            public void onClick(View v) {

                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_true);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "2";
                sign=2;
            }
        });
        tex_pop_sev.setOnClickListener(new View.OnClickListener() { //7日内
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_true);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "2";
                sign=2;
            }
        });
        // Marks the one-month option and writes period "3"; the text listener below does the same.
        ima_pop_onm.setOnClickListener(new View.OnClickListener() {    //1个月
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_true);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "3";
                sign=2;
            }
        });
        tex_pop_onm.setOnClickListener(new View.OnClickListener() {    //1个月
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_true);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "3";
                sign=2;
            }
        });
        // Marks the half-year option and writes period "4"; the text listener below does the same.
        ima_pop_hal.setOnClickListener(new View.OnClickListener() { //半年
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_true);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "4";
                sign=2;
            }
        });
        tex_pop_hal.setOnClickListener(new View.OnClickListener() { //半年
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_true);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "4";
                sign=2;
            }
        });
        // Marks the one-year option and writes period "5", the same period the refresh listener
        // always uses.
        ima_pop_ony.setOnClickListener(new View.OnClickListener() {   //1年
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_true);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color25a3ff));
                recTim = "5";
                sign=2;
            }
        });
        tex_pop_ony.setOnClickListener(new View.OnClickListener() {   //1年
            @Override
            public void onClick(View v) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_true);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color25a3ff));
                recTim = "5";
                sign=2;
            }
        });
        //确定选择时间
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request uses the recTim field as it is at this moment and sign 2, and the
                // filtered list starts again from page "0".
                page = "0";
                sign = 2;
                // The request is sent before the spinner is turned on, but its reply is handled on
                // the main thread only after this click returns, so the handler still finds the
                // spinner on and replaces the list.
                requestData(type, recTim, page, sign);
                mSwipeRefreshLayout.setRefreshing(true);
                // Dismissing runs the listener that brings the window back to full opacity.
                mPopWindow.dismiss();   //确定关闭
            }
        });
    }
}
