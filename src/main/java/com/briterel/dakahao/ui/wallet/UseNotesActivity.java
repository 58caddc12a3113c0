/*
 * Shows a paged list of records fetched from the server, with pull-to-refresh, load-more on scroll
 * and a popup that picks a time range. requestData posts a form carrying a token from
 * encryptParams and hands the reply's "data" text to handlerNote on the main looper, tagged with
 * the sign the request was made with: 1 for the first load, 2 for a refresh or new range, and 3
 * for the next page. The handler parses rows with addItem into the shared noteBeansList and sets a
 * fresh RecyclerAdapter over that list. The fields type, recTim, page, sign and judge carry the
 * query and paging state between the refresh listener, the scroll listener, the popup and the
 * focus callback.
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

import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything runs on the main thread except the body of the OkHttp callback, which reaches the
 * views only through handlerNote, so the fields below are read and written from the main looper.
 */
public class UseNotesActivity extends AppCompatActivity {

    private LinearLayout walUseTitLay;
    private ImageView walUseBac;
    private ImageView myTitTim;
    private RecyclerView inc_not_rec;
    /**
     * Only ever holds "1": the field starts there, and the refresh and load-more paths both set it
     * to "1" again.
     */
    private String type = "1";
    private RecyclerAdapter reAdapter;
    private Handler handlerNote;
    /**
     * Range code sent as Recharge_time; "1" to "5" match the popup options whose ids name today,
     * seven days, one month, half a year and one year, in that order.
     */
    private String recTim = "5";
    /**
     * Zero-based page number kept as text; load-more adds one to it, and a refresh or a range
     * change puts it back to "0".
     */
    private String page = "0";
    /**
     * Default for the next request; requestData copies it into the reply message, so a later
     * change to this field does not affect replies already in flight.
     */
    private int sign = 1;
    /**
     * 1 after an empty page, 0 after a non-empty one; it is only written in addItem.
     */
    private int judge = 0;
    /**
     * Holds every row loaded since the last refresh, across all pages; each new adapter wraps this
     * same list rather than a copy made here.
     */
    private List<UseNoteBean> noteBeansList = new ArrayList<>();
    private SwipeRefreshLayout useRefresh;
    /**
     * Kept as a field so the load-more branch of the handler can ask for the first fully visible
     * row.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //让布局延伸到状态栏
        Window window = getWindow();
        window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Reads the platform's status bar height in pixels so the title bar can be padded below
        // it, since the layout is drawn under the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight2 = 0;
        if (resourceId > 0) {
            statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback of 20dp, rounded up: with a density of 2.75 this gives ceil(55.0) = 55
            // pixels.
            statusBarHeight2 = (int) Math.ceil((double) (20 * getResources().getDisplayMetrics().density));
        }
        setContentView(R.layout.activity_use_notes);
        walUseTitLay = (LinearLayout) findViewById(R.id.wallet_use_notes_title_layout);
        walUseBac = (ImageView) findViewById(R.id.wallet_use_back);
        myTitTim = (ImageView) findViewById(R.id.wallet_use_time);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        inc_not_rec = (RecyclerView) findViewById(R.id.use_note_note_recycle);
        ImageView ima_use_emt_not = (ImageView) findViewById(R.id.image_use_empty_notes);
        inc_not_rec.setLayoutManager(layoutManager);
        useRefresh = (SwipeRefreshLayout) findViewById(R.id.use_refresh);
        useRefresh.setColorSchemeResources(R.color.color25a3ff);
        useRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#ffffff"));
        // A status bar of 72 pixels gives a top padding of 72 * 11 / 10 = 79 (integer division)
        // and a bottom padding of 36.
        walUseTitLay.setPadding(0, statusBarHeight2 * 11 / 10, 0, statusBarHeight2 / 2);
        walUseTitLay.setMinimumHeight(statusBarHeight2);
        walUseBac.setOnClickListener((v) -> {
            finish();
        });
        myTitTim.setOnClickListener((v) -> {
            showPopupWindow();
        });
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so handleMessage and the posts from onFailure may touch views.
        handlerNote = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String note = msg.obj.toString();
                        // A refresh drops the old rows first, so after a range change the list
                        // holds only results for the new range.
                        if (msg.arg1 == 2 && useRefresh.isRefreshing()) {
                            noteBeansList.clear();
                            if (reAdapter != null) reAdapter.notifyDataSetChanged();
                            inc_not_rec.removeAllViews();
                        }
                        // Results for sign 1 (first load) and 2 (refresh or new range) are applied
                        // only while the spinner is showing. If the spinner has already stopped,
                        // the page is dropped, and for sign 2 the list is not cleared above.
                        // onWindowFocusChanged, the refresh listener and the popup button
                        // turn the spinner on.
                        if (msg.arg1 == 1||msg.arg1==2) {
                            if (useRefresh.isRefreshing()) {
                                //将页面定位到顶部
                                inc_not_rec.scrollToPosition(0);
                                // addItem appends to noteBeansList and updates judge, so the judge
                                // check below sees the state of the page just parsed.
                                addItem(note);
                                reAdapter = new RecyclerAdapter(noteBeansList);
                                inc_not_rec.setAdapter(reAdapter);
                                useRefresh.setRefreshing(false);
                                // With an empty reply, for example "data" of "[]", judge becomes 1
                                // and the whole refresh layout is hidden behind the empty image.
                                if (judge == 1) {
                                    useRefresh.setVisibility(View.GONE);
                                    ima_use_emt_not.setVisibility(View.VISIBLE);
                                } else {
                                    useRefresh.setVisibility(View.VISIBLE);
                                    ima_use_emt_not.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Load-more replies are applied whether or not the spinner is showing, and
                        // they add to the rows already listed.
                        if (msg.arg1 == 3) {
                            // Asks to stay at the first fully visible row before the adapter is
                            // replaced with one over the longer list.
                            inc_not_rec.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                            addItem(note);
                            reAdapter = new RecyclerAdapter(noteBeansList);
                            inc_not_rec.setAdapter(reAdapter);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // This first request runs with the spinner off. If its reply comes before
        // onWindowFocusChanged turns the spinner on, the sign 1 branch drops it and the focus
        // callback asks again. If it comes after, it is applied, and the reply to the focus
        // callback's request then finds the spinner off and is dropped.
        requestData(type, recTim, page, sign);
        useRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always resets the query to range "5" and page "0", so a range picked in
                // the popup lasts only until the next pull.
                type = "1";
                recTim = "5";
                page = "0";
                sign = 2;
                requestData(type, recTim, page, sign);
                // The spinner is turned on after the request is sent, which is still in time: the
                // reply reaches handleMessage through the main looper only after this callback
                // returns.
                useRefresh.setRefreshing(true);
            }
        });
        // Scrolling to the end of the list asks for the next page, using the range currently held
        // in recTim.
        inc_not_rec.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // After an empty page, scrolling to the end only shows a toast until rows arrive again.
                if (judge == 1) {
                    Toast.makeText(UseNotesActivity.this, "没有更多内容加载", Toast.LENGTH_SHORT).show();
                } else {
                    type = "1";
                    // Page "0" becomes "1" here, then "2" on the next call. The field is advanced
                    // before the reply arrives, so a failed request still moves it on.
                    page = String.valueOf(Integer.valueOf(page) + 1);
                    Log.v("Stringpage", page);
                    sign = 3;
                    requestData(type, recTim, page, sign);
                }
            }
        });
    }

    /**
     * Parses the text as a JSON array of objects and appends one UseNoteBean per object to
     * noteBeansList. If the text is not an array, the exception is printed and nothing changes,
     * judge included. If one element fails partway through, the rows before it stay added and
     * judge stays 0.
     */
    public void addItem(String string) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(string);
            if (jsonArray.length() > 0) {
                judge = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // Each element must have the keys tupload, uname, money and time; a missing
                    // key throws and stops the loop at that element.
                    Uri head = Uri.parse(jsonObj.getString("tupload"));
                    String name = "打赏—" + jsonObj.getString("uname");
                    // money is parsed as a float and divided by 10: "25" gives 2.5f, shown as
                    // "2.5元", and "10" gives "1.0元".
                    String line = "" + Float.valueOf(jsonObj.getString("money")) / 10 + "元";
                    String time = jsonObj.getString("time");
                    Log.v("toast", time);
                    UseNoteBean mUseNoteBean = new UseNoteBean(head, name, line, time);
                    noteBeansList.add(mUseNoteBean);
                }
            } else {
                // An empty array sets judge to 1, and a non-empty one sets it back to 0. While it
                // is 1, load-more only shows a toast, and refresh results show the empty image
                // instead of the list.
                judge = 1;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    //获得焦点时显示刷新动画
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus callback's own request uses the current fields, which before any pull are type
        // "1", recTim "5", page "0" and sign 1.
        super.onWindowFocusChanged(hasFocus);
        // This runs on focus loss as well as gain, without checking hasFocus. Until the first
        // page has been shown, it turns the spinner on with a request for that page, and the sign
        // 1 branch of the handler depends on that. A spinner that is already on has its request.
        if (reAdapter == null && !useRefresh.isRefreshing()) {
            useRefresh.setRefreshing(true);
            requestData(type, recTim, page, sign);
        }
    }

    /**
     * Builds a POST form from the arguments plus the current time and a token over type,
     * Recharge_time, page and time, in that order. The reply is handed on through handlerNote,
     * together with the sign passed in here.
     */
    public void requestData(String type, String Recharge_time, String page, int sign) {
        WalletOkHttpClsass walletOkHttpClsass = new WalletOkHttpClsass();
        String time = walletOkHttpClsass.getNowTime();
        String[] strings = {type, Recharge_time, page, time};
        String token = walletOkHttpClsass.encryptParams(strings);
        // A "fail" token is only logged; the request is still sent with "fail" in the token field.
        if (token.equals("fail")) {
            Log.v("alert", "error");
        }
        // The stored "cookie" value is passed along to sendPostOkHttpRequest with the form.
        String cookies = SharedPreferencesUtil.getInstance().getString("cookie");
        // The form field names here are the ones the server reads; Recharge_time carries the range
        // code held in recTim.
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("Recharge_time", Recharge_time)
                .add("page", page)
                .add("time", time)
                .add("token", token)
                .build();
        walletOkHttpClsass.sendPostOkHttpRequest("https://api.wallet-service.example/Recharge_record", new okhttp3.Callback() {
            // A failure leaves the list as it was, stops the spinner and shows a toast.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.v("toast", e.getMessage());
                // The failure path may run off the main thread, so the spinner and the toast are
                // handled through the main-looper handler.
                handlerNote.post(() -> {
                    useRefresh.setRefreshing(false);
                    Toast.makeText(UseNotesActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // Reads the whole body as a string; the body can be read only once, so result is
                // the only copy that is parsed.
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-"0" code is only logged; "data" is still read and posted. A missing
                    // "data" key throws, and the reply is handled as a failed request.
                    if (!json.getString("code").equals("0")) {
                        Log.v("toast", json.getString("msg"));
                    }
                    String note = json.getString("data");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = note;
                    // sign is this method's parameter, fixed when the request was made, so the
                    // handler branches on what the request was for and not on the current field
                    // value.
                    message.arg1 = sign;
                    handlerNote.sendMessage(message);
                    Log.v("ceshi", note);
                } catch (JSONException e) {
                    // A reply that is not a JSON object, or has no "code" or "data" key, is routed
                    // to onFailure: the spinner stops and the failure toast is shown.
                    onFailure(call, new IOException(e));
                }
            }
        }, cookies, requestBody);

    }

    /**
     * Builds and shows the range popup. The option taps only change recTim and sign, and the
     * button alone sends a request. Dismissing without the button keeps the new recTim for later
     * load-more requests and for the next time the popup opens.
     */
    private void showPopupWindow() {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow, null);
        // 设置PopupWindow的View
        PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // 根据id获得布局中的控件，并设置其属性
        ImageView view1 = (ImageView) view.findViewById(R.id.image_close_popu);
        ImageView ima_pop_tod = (ImageView) view.findViewById(R.id.image_popu_today);
        ImageView ima_pop_sev = (ImageView) view.findViewById(R.id.image_popu_sevenday);
        ImageView ima_pop_onm = (ImageView) view.findViewById(R.id.image_popu_onemonth);
        ImageView ima_pop_hal = (ImageView) view.findViewById(R.id.image_popu_halfyear);
        ImageView ima_pop_ony = (ImageView) view.findViewById(R.id.image_popu_oneyear);
        TextView tex_pop_tod = (TextView) view.findViewById(R.id.text_popu_today);
        TextView tex_pop_sev = (TextView) view.findViewById(R.id.text_popu_sevenday);
        TextView tex_pop_onm = (TextView) view.findViewById(R.id.text_popu_onemonth);
        TextView tex_pop_hal = (TextView) view.findViewById(R.id.text_popu_halfyear);
        TextView tex_pop_ony = (TextView) view.findViewById(R.id.text_popu_oneyear);
        Button button = (Button) view.findViewById(R.id.button_popu_send);
        // Marks the option that matches the current recTim, so the popup opens showing the range
        // last picked, whether or not that range has been requested yet.
        if (recTim.equals("1")) {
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

        } else if (recTim.equals("2")) {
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

        } else if (recTim.equals("3")) {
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

        } else if (recTim.equals("4")) {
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
        } else if (recTim.equals("5")) {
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
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fades the whole activity window to 40% alpha while the popup is up; onDismiss sets it
        // back to 1.0.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        // Anchored to the decor view at the top of the screen, 160 pixels down, at full width
        // because of MATCH_PARENT.
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 160);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the popup; any range tapped before it stays in
                // recTim, but nothing is requested.
                mPopWindow.dismiss();
            }
        });
        // The icon and the text of each option have matching listeners. Each one marks its option
        // alone, stores that option's code in recTim and sets sign to 2; this pair stores "1".
        ima_pop_tod.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        tex_pop_tod.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        // Same pattern as above; this pair stores "2".
        ima_pop_sev.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        tex_pop_sev.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        // Same pattern; this pair stores "3".
        ima_pop_onm.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        tex_pop_onm.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        // Same pattern; this pair stores "4".
        ima_pop_hal.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        tex_pop_hal.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        // Same pattern; this pair stores "5", the same range that a pull-to-refresh resets to.
        ima_pop_ony.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        tex_pop_ony.setOnClickListener(new View.OnClickListener() {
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
                sign = 2;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying a range restarts from page "0" with sign 2, so the handler clears the
                // list and shows only the new range.
                page = "0";
                sign = 2;
                requestData(type, recTim, page, sign);
                // As in onRefresh, the spinner comes on after the request is sent, but before any
                // reply is handled, because the reply is queued on the main looper behind this
                // click.
                useRefresh.setRefreshing(true);
                // Dismissing runs onDismiss, which restores the window alpha.
                mPopWindow.dismiss();
            }
        });
    }
}
