/*
 * Shows the user's income records as a paged, pull-to-refresh list with a time-range filter popup.
 * Every load goes through requestData, which posts the type, range, page, a timestamp and a token
 * built from those four values, then hands the reply's data text to handlerNote tagged with the
 * load mode it was sent with. The handler runs on the main thread and turns that text into rows
 * through addItem, then rebuilds the adapter. Modes 1 and 2 fill the list from the top, with mode
 * 2 clearing it first, and mode 3 appends the next page. The fields type, recTim, page, sign and
 * judge are shared request state that onRefresh, the load-more listener, the popup buttons and
 * addItem all change, so each load sends whatever the last of them left there.
 */
package com.briterel.dakahao.ui.wallet;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：用于显示收入记录的界面
 **/
public class IncomeNoteActivity extends AppCompatActivity {
    // 收支明细列表类
    private UseNoteBean useNoteBean;
    // recycleview中间类，用于将自定义的数据类和子项布局转化为视图
    private RecyclerAdapter reAdapter;
    // recycleview管理布局类
    private LinearLayoutManager layoutManager;
    // 盛开收支记录明细的list表
    private List<UseNoteBean> noteBeansList = new ArrayList<>();
    // 接收服务器数据的对象
    private Handler handlerNote;
    // 下拉刷新布局对象
    private SwipeRefreshLayout useRefresh;
    // 时间筛选控件
    private ImageView imaIncNotTim;
    /**
     * Number added to page on each load-more call. Page is kept as a decimal string, so "0"
     * becomes "1", then "2".
     */
    private final int PAGE_STEP = 1;
    private int mToPosition;
    // 表的请求参数，type表示是收入记录
    private String type = "3";
    // 表的请求参数，recTim表示记录的时间范围，5表示一年之内
    private String recTim = "5";
    // 表的请求参数，page表示起始页
    private String page = "0";
    // 表的请求参数，sign表示采用的是刷新布局，还是上拉布局，1表示启动时加载，2表示下拉加载，3表示上拉加载
    private int sign = 1;
    // 是否已没有更多数据，1表示没有
    private int judge = 0;

    // 视图绑定
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This method only wires views and listeners. The one load it starts is the startup
        // request with sign 1 near the end, and the handler uses that reply only if the spinner is
        // on when it arrives, which onWindowFocusChanged arranges.
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏设置
        Window w = getWindow();
        w.getAttributes();
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the status bar, which is why the
        // title bar below is padded by the status bar height.
        w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int statusbarHeight;
        // Looks up the platform's status bar height resource. A result of 0 means it was not
        // found, and the fallback below assumes 20 dp instead.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Converts 20 dp to pixels, rounded up. For example, density 2.75 gives 55.0 and so 55
            // px, and density 1.5 gives 30 px.
            statusbarHeight = (int) Math.ceil((getResources().getDisplayMetrics().density * 20));
        }

        // The views below can only be looked up after the layout is set. Calling findViewById
        // before this would return null.
        setContentView(R.layout.activity_income_note);

        // 下拉刷新布局
        useRefresh = findViewById(R.id.income_note_refresh);
        // 返回控件
        ImageView ima_ine_ret_not = findViewById(R.id.income_note_back);
        // 无数据的记录
        ImageView ima_ine_ety_not = findViewById(R.id.image_income_empty_notes);
        // 记录列表
        final RecyclerView recyclerView = findViewById(R.id.income_note_note_recycle);
        // Title bar container whose padding and minimum height are set from the status bar height
        // further down.
        LinearLayout linearLayout = findViewById(R.id.income_note_title_layout);
        // 时间筛选控件
        imaIncNotTim = findViewById(R.id.income_note_time);

        // The list is vertical and not reversed, so position 0 is the top row. Both the handler's
        // scrollToPosition(0) and the first-visible lookup during load-more depend on this
        // manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The filter icon opens the time-range popup. Choices made there change recTim and sign,
        // and only the popup's confirm button sends a request.
        imaIncNotTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });

        // 刷新动画颜色
        useRefresh.setColorSchemeResources(R.color.color25a3ff);
        // Sets the white circle drawn behind the spinner arrow. parseColor takes the #RRGGBB form.
        useRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#ffffff"));
        // 标题栏高度调节
        linearLayout.setPadding(0, statusbarHeight * 11 / 10, 0, statusbarHeight / 2);
        // With a 72 px status bar, the padding above becomes 79 px on top (72 * 11 / 10 in integer
        // division) and 36 px below, and the bar is at least 72 px tall.
        linearLayout.setMinimumHeight(statusbarHeight);
        // 返回点击
        ima_ine_ret_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing is the whole back action. The list and the filter state live only in
                // this activity instance.
                IncomeNoteActivity.this.finish();
            }
        });
        // 处理服务器返回的数据
        handlerNote = new Handler() {
            // The handler is created in onCreate with the no-argument constructor, so it is bound
            // to the main thread's looper. This method therefore runs on the UI thread, may touch
            // views, and runs only after the click or refresh callback that sent the request has
            // returned.
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 carries a reply. msg.obj is the data text, and msg.arg1 is the mode
                // the request was sent with, not the current value of the sign field.
                if (msg.what == 1) {
                    // obj holds the String that requestData stored, so toString gives the same
                    // text back.
                    String dataStr = msg.obj.toString();
                    // 下拉刷新或筛选时，先清空历史数据
                    if (msg.arg1 == 2 && useRefresh.isRefreshing()) {
                        // Clearing happens before addItem so a refresh or filter replaces the rows
                        // instead of stacking on the old ones. notifyDataSetChanged tells the old
                        // adapter its list is now empty before the adapter is replaced.
                        noteBeansList.clear();
                        if (reAdapter != null) reAdapter.notifyDataSetChanged();
                        recyclerView.removeAllViews();
                    }
                    // Mode 1 skips the clearing step above. Both modes are dropped when the
                    // spinner is off, so the reply to a load that didn't turn the spinner on shows
                    // nothing.
                    if (msg.arg1 == 1 || msg.arg1 == 2) {
                        if (useRefresh.isRefreshing()) {
                            // 添加子项
                            addItem(dataStr);
                            // 配置适配器
                            reAdapter = new RecyclerAdapter(noteBeansList);
                            // 设置与recycleview的联系
                            recyclerView.setAdapter(reAdapter);
                            // 当添加完数据是停止刷新，达到动画效果
                            useRefresh.setRefreshing(false);
                            // 设置从头开始
                            recyclerView.scrollToPosition(0);
                            // 没有数据时显示空布局
                            if (judge == 1) {
                                // addItem sets judge to 1 for an empty array and back to 0 for a
                                // non-empty one, so this shows the empty image only while the
                                // last page was empty.
                                useRefresh.setVisibility(View.GONE);
                                // The whole swipe layout is hidden, not just emptied, so the empty
                                // image takes its place.
                                ima_ine_ety_not.setVisibility(View.VISIBLE);
                            } else {
                                // A non-empty page brings the list back and hides the empty image.
                                // While the swipe layout is gone it can't be pulled, but the
                                // filter's confirm button turns the spinner on itself, so its
                                // reply can still reach this branch.
                                useRefresh.setVisibility(View.VISIBLE);
                                ima_ine_ety_not.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Load-more replies are used whether or not the spinner is on, and they never
                    // clear the list. addItem appends the page to the rows already there.
                    if (msg.arg1 == 3) {
                        // 设置recyclereview停止在当前显示的第一条，接着向下滑动
                        recyclerView.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                        // 添加子项
                        addItem(dataStr);
                        // 配置适配器
                        reAdapter = new RecyclerAdapter(noteBeansList);
                        // 设置与recycleview的联系
                        recyclerView.setAdapter(reAdapter);
                        // 停止滚动
                        useRefresh.stopNestedScroll();
                        // Halts any scroll still running from the gesture that triggered the load,
                        // after the new adapter has been set.
                        recyclerView.stopScroll();
                    }
                }
            }
        };
        // 先调用请求函数
        requestData(type, recTim, page, sign);
        // 滑动刷新设置
        useRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh forces type "3" and recTim "5", dropping a time range picked in the
                // popup. Load-more keeps the current recTim.
                type = "3";
                recTim = "5";
                // Page resets to "0" so later load-more steps count from the first page again.
                // sign 2 makes the handler clear the list when the reply arrives.
                page = "0";
                sign = 2;
                // 重新请求第一页
                requestData(type, recTim, page, sign);
                // Turning the spinner on after sending is enough. The reply is handled through the
                // main-thread handler, which can't run until this callback returns, so
                // isRefreshing is already true when the handler checks it.
                useRefresh.setRefreshing(true);
            }
        });
        // 上拉加载更多
        recyclerView.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // After an empty page the page counter is not advanced, so scrolling only shows
                // the toast until rows arrive again.
                if (judge != 1) {
                    type = "3";
                    // page is raised by PAGE_STEP before the request is sent, e.g. "1" becomes
                    // "2". It stays raised even if that request fails.
                    page = (String.valueOf(Integer.valueOf(page) + PAGE_STEP));
                    Log.v("Stringpage", page);
                    // Mode 3 tells the handler to append the reply instead of replacing the list.
                    sign = 3;
                    // 进行加载
                    requestData(type, recTim, page, sign);
                } else {
                    // This toast appears on each onLoading call while judge is 1. A refresh or
                    // filter that returns rows sets judge back to 0 through addItem.
                    Toast.makeText(IncomeNoteActivity.this, "没有更多内容加载", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 解析返回的数据并添加子项，数组为空时标记没有更多数据
    public void addItem(String dataStr) {
        // Rows are appended to noteBeansList, which the handler then wraps in a new adapter.
        // Nothing in this method touches views, so it depends on the handler to show its result.
        try {
            // The data text must be a JSON array. Anything else makes this constructor throw, so
            // nothing is added and judge keeps its previous value.
            JSONArray incomIteArray = new JSONArray(dataStr);
            // An empty array adds nothing and sets judge to 1, the signal that there is no more
            // data. A non-empty array sets it back to 0.
            if (incomIteArray.length() > 0) {
                judge = 0;
                for (int x = 0; x < incomIteArray.length(); x++) {
                    String tupload;
                    String uname;
                    String money;
                    String time;
                    JSONObject incomIteObject = incomIteArray.getJSONObject(x);
                    // getString requires every row to have tupload, money and time, and uname as
                    // well for tip rows. A missing key throws JSONException and stops the loop.
                    String paras = incomIteObject.getString("tupload");
                    // 红包收入
                    if (paras.equals("null")) {
                        tupload = "https://www.records-app.example/Public/images/packet_2.png";
                        // money is divided by 10 and printed with Double's string form. For
                        // example, "125" gives 12.5 and "120" gives 12.0, each followed by 元.
                        money = String.valueOf(Double.valueOf(incomIteObject.getString("money")) / 10) + "元";
                        time = incomIteObject.getString("time");
                        uname = "红包收入";
                        useNoteBean = new UseNoteBean(Uri.parse(tupload), uname, money, time);
                    }// 打赏记录，格式 图片:用户名+打赏
                    else {
                        tupload = incomIteObject.getString("tupload");
                        // Tip rows are labelled with the sender's uname followed by the —打赏
                        // suffix.
                        uname = incomIteObject.getString("uname") + "—打赏";
                        money = String.valueOf(Double.valueOf(incomIteObject.getString("money")) / 10) + "元";
                        time = incomIteObject.getString("time");
                        useNoteBean = new UseNoteBean(Uri.parse(tupload), uname, money, time);
                    }
                    // useNoteBean is a field but serves only as a holder here. Each pass builds a
                    // new bean, so no two rows share an instance.
                    noteBeansList.add(useNoteBean);
                }
            } else judge = 1;
        } catch (JSONException e) {
            // If a row fails to parse, the rows added before it stay in the list and the rest are
            // skipped. The error is only logged, and the handler still rebuilds the adapter and
            // stops the spinner.
            String error = "添加适配器失败";
            Log.v("toast", error);
        }
    }

    // 让刷新控件跳动，要在视图完全加载好后才可以这么写
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus change, both gain and loss, including when the filter popup
        // opens and closes. Until the first page has been shown, it switches the spinner on with
        // a request for that page, which the startup reply (arg1 1) depends on. A spinner that is
        // already on has its request.
        super.onWindowFocusChanged(hasFocus);
        if (reAdapter == null && !useRefresh.isRefreshing()) {
            useRefresh.setRefreshing(true);
            // Sends with the current field values, normally sign 1 and page "0". The spinner was
            // just turned on, so the handler accepts this reply through its mode 1 or 2 branch.
            requestData(type, recTim, page, sign);
        }
    }

    /**
     * 功能描述：用于创建从服务器读取数据的方法
     *
     * @param type     请求参数，收入还是支出记录
     * @param recTime  请求参数，记录的时间范围
     * @param pageNum  请求参数，请求起始页
     * @param judgeNum 加载方式，1表示启动时加载，2表示下拉刷新，3表示上拉加载
     */
    public void requestData(String type, String recTime, String pageNum, int judgeNum) {
        // 创建实例
        WalletOkHttpClsass walNotOkHttpCls = new WalletOkHttpClsass();
        // 获取当前时间戳
        final String timeStr = walNotOkHttpCls.getNowTime();

        // 加密参数
        final String md5Str = walNotOkHttpCls.encryptParams(new String[]{type, recTime, pageNum, timeStr});
        // 获取cook
        String cookieStr = SharedPreferencesUtil.getInstance().getString("cookie");
        // 网址
        String noteUrl = "https://www.records-app.example/Recharge_record";
        // 加载方式
        final int sign = judgeNum;
        // These are the form fields sent with the POST, and recTime goes out as Recharge_time.
        // token is computed by encryptParams from type, recTime, pageNum and timeStr in that
        // order, the same values sent beside it.
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("Recharge_time", recTime)
                .add("page", pageNum)
                .add("time", timeStr)
                .add("token", md5Str)
                .build();
        // 构建访问并提交
        walNotOkHttpCls.sendPostOkHttpRequest(noteUrl, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure leaves the list as it was, stops the spinner and shows a toast.
                Log.v("toast", e.getMessage());
                // Posted to the main-thread handler because this callback may run off the UI
                // thread, and views and toasts must be touched there. onResponse also routes its
                // error cases through this method.
                handlerNote.post(() -> {
                    useRefresh.setRefreshing(false);
                    Toast.makeText(IncomeNoteActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole reply at once, and an OkHttp response body can
                // be read only once.
                String responseData = response.body().string();
                try {
                    // The reply must be a JSON object with a code field. A missing code or text
                    // that can't be parsed goes to the catch below.
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Only code "0" forwards "data" to the handler. Any other code, or a reply
                    // that can't be read, is handled as a failed request.
                    String code = jsonObject.getString("code");
                    // code为0就是传输成功
                    if (code.equals("0")) {
                        // data is read as text here, and addItem parses it again as an array.
                        String statusStr = jsonObject.getString("data");
                        // 测试传回来的数据
                        Log.v("TagABC", statusStr);
                        // The mode travels in arg1 from the local sign copied when the request was
                        // made. That local shadows the field, so later changes to the field, such
                        // as a popup tap or another scroll, don't change how this reply is
                        // handled.
                        Message message = new Message();
                        // what 1 is the only value handleMessage acts on.
                        message.what = 1;
                        message.obj = statusStr;
                        // 将数据参数也传进去
                        message.arg1 = sign;
                        // 发送回数据
                        handlerNote.sendMessage(message);
                    } else {
                        // The server's msg, or the code itself when msg is absent, becomes the
                        // exception text that onFailure logs. The user sees the same generic toast
                        // either way.
                        onFailure(call, new IOException(jsonObject.optString("msg", code)));
                    }
                } catch (JSONException e) {
                    // A malformed reply gets the same spinner stop and toast as a network failure.
                    onFailure(call, new IOException(e));
                }
            }
        }, cookieStr, requestBody);
    }

    // 筛选框实现
    private void showPopupWindow() {
        // 获取设置layout
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow, null);
        // The popup is focusable, so it takes focus from the activity window, which calls
        // onWindowFocusChanged. That callback reloads only if no page has been shown yet.
        final PopupWindow mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // 控件绑定
        ImageView imaPopClose = view.findViewById(R.id.image_close_popu);
        // The five options, in order, are today, seven days, one month, half year and one year,
        // matching recTim "1" to "5" in the checks below. Any other recTim leaves the layout's own
        // check states.
        ImageView ima_pop_tod = view.findViewById(R.id.image_popu_today);
        ImageView ima_pop_sev = view.findViewById(R.id.image_popu_sevenday);
        ImageView ima_pop_onm = view.findViewById(R.id.image_popu_onemonth);
        ImageView ima_pop_hal = view.findViewById(R.id.image_popu_halfyear);
        ImageView ima_pop_ony = view.findViewById(R.id.image_popu_oneyear);
        final TextView tex_pop_tod = view.findViewById(R.id.text_popu_today);
        final TextView tex_pop_sev = view.findViewById(R.id.text_popu_sevenday);
        final TextView tex_pop_onm = view.findViewById(R.id.text_popu_onemonth);
        final TextView tex_pop_hal = view.findViewById(R.id.text_popu_halfyear);
        final TextView tex_pop_ony = view.findViewById(R.id.text_popu_oneyear);
        // The confirm button, the only control in this popup that sends a request.
        Button buttonN = view.findViewById(R.id.button_popu_send);
        // 初始化控件
        if (recTim.equals("1")) {
            // 选择当天记录
            ima_pop_tod.setImageResource(R.drawable.check_true);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
            // 其他控件不选
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("2")) {
            // 选择七天记录
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_true);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
            // 其他控件不选
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("3")) {
            // 选择一月记录
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_true);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
            // 其他控件不选
            ima_pop_hal.setImageResource(R.drawable.check_false);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("4")) {
            // 选择半年记录
            ima_pop_tod.setImageResource(R.drawable.check_false);
            tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_sev.setImageResource(R.drawable.check_false);
            tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_onm.setImageResource(R.drawable.check_false);
            tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
            ima_pop_hal.setImageResource(R.drawable.check_true);
            tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
            // 其他控件不选
            ima_pop_ony.setImageResource(R.drawable.check_false);
            tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
        } else if (recTim.equals("5")) {
            // 选择一年记录
            ima_pop_tod.setImageResource(R.drawable.check_false);
            // "5" is also the value a pull-to-refresh restores, so after a refresh the popup opens
            // with one year checked.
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

        // 设置背景颜色变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity to 40% opacity while the popup is open. onDismiss restores it to
        // 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true); // 设置PopupWindow可触摸
        mPopWindow.setFocusable(true); // 获取焦点
        // 设置点击窗口外边窗口消失
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // 刷新
        mPopWindow.update();
        //当PopupWindow消失的时候，背景色灰色消失
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup, whether the close icon, confirm, an outside tap
                // or the back key, comes through here, so the dim is undone in one place.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        //设置弹窗的位置在顶部
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 160);
        // 直接关闭界面
        imaPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending a request. Dismissal runs onDismiss, which removes the
                // dim.
                mPopWindow.dismiss();
            }
        });
        // 控件实例
        ima_pop_tod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择当天记录
                ima_pop_tod.setImageResource(R.drawable.check_true);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                // Tapping an option only records the range and mode 2. Nothing is requested until
                // the confirm button is pressed. Closing the popup keeps the choice in recTim
                // until the next refresh resets it.
                recTim = "1";
                sign = 2;
            }
        });
        // The icon and the text of each option have identical listeners, so tapping either one has
        // the same effect.
        tex_pop_tod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择当天记录
                ima_pop_tod.setImageResource(R.drawable.check_true);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "1";
                sign = 2;
            }
        });
        ima_pop_sev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_true);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "2";
                // Every option tap sets sign 2, and the confirm button sets it again before
                // sending.
                sign = 2;
            }
        });
        tex_pop_sev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_true);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "2";
                sign = 2;
            }
        });
        ima_pop_onm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_true);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                // One month is recTim "3".
                recTim = "3";
                sign = 2;
            }
        });
        tex_pop_onm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_true);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_hal.setImageResource(R.drawable.check_false);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "3";
                sign = 2;
            }
        });
        ima_pop_hal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_true);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                // Half year is recTim "4".
                recTim = "4";
                sign = 2;
            }
        });
        tex_pop_hal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ima_pop_tod.setImageResource(R.drawable.check_false);
                tex_pop_tod.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_sev.setImageResource(R.drawable.check_false);
                tex_pop_sev.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_onm.setImageResource(R.drawable.check_false);
                tex_pop_onm.setTextColor(getResources().getColor(R.color.color000000));
                ima_pop_hal.setImageResource(R.drawable.check_true);
                tex_pop_hal.setTextColor(getResources().getColor(R.color.color25a3ff));
                // 其他控件不选
                ima_pop_ony.setImageResource(R.drawable.check_false);
                tex_pop_ony.setTextColor(getResources().getColor(R.color.color000000));
                recTim = "4";
                sign = 2;
            }
        });
        ima_pop_ony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // One year is recTim "5", the same range the startup load and a refresh use.
                recTim = "5";
                sign = 2;
            }
        });
        tex_pop_ony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                sign = 2;
            }
        });
        // 确定提交
        buttonN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filtered list starts again from page "0" with mode 2, so it replaces the
                // list.
                page = "0";
                sign = 2;
                requestData(type, recTim, page, sign);
                // The spinner is turned on after the send, as in onRefresh. The reply waits in the
                // main-thread queue until this click returns, so the handler sees the spinner on
                // and takes the clearing branch.
                useRefresh.setRefreshing(true);
                // Dismissing last runs onDismiss, which restores full opacity.
                mPopWindow.dismiss();
            }
        });
    }
}
