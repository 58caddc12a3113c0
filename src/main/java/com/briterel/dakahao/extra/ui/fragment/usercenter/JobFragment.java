/*
 * Shows a recruitment web page in a WebView to logged-in users and a login prompt to everyone
 * else, based on whether a "cookie" string is stored in SharedPreferencesUtil. onStart and
 * onHiddenChanged swap the two views and pass the URL field and the WebView to
 * NativeWebViewUtils.setCookie. The WebViewClient copies the stored value as a PHPSESSID cookie
 * onto requests to URL's host. Page JavaScript can open a share popup through an object registered
 * as "shareFunction". Popup item clicks hand the latest share values to RouterUtils, and EventBus
 * login and exit events reapply or clear the web session.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.extra.okhttp.NativeWebViewUtils;
import com.briterel.dakahao.extra.ui.view.ShareJavaScriptInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.WebViewActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.views.SharePopWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFragment extends Fragment implements View.OnClickListener, SharePopWindow.OnItemClickListener {
    private WebView webView;
    private FrameLayout fl;
    LinearLayout ll_login;
    Button my_login_btn;
    /**
     * The page loaded under the stored session. shouldOverrideUrlLoading overwrites it when
     * navigation reaches the reward, resume or back_url pages, and isAppHost reads its host on
     * every call, so both the cookie target and the host check follow that change.
     */
    String URL = "http://www.site.example/RecruitManager/appRecruitManager";
    private static String TAG = "WebViewFragment";
    private int currentId = -1;
    /**
     * Default share content, used until the page's JavaScript calls showShare with its own values;
     * setOnItemClick sends whatever these hold at click time.
     */
    private String shareTitle = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线", shareDescription = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线", shareImage = "http://www.site.example/Public/images/logo1-01.png", shareURL = "http://www.site.example/Public/images/logo1-01.png";
    private SharePopWindow mSharePop;
    private Tencent mTencent;
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login and exit events still arrive
        // while the fragment is hidden.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job, container, false);
    }

    ShareJavaScriptInterface shareJavaScriptInterface;

    /**
     * Hiding and showing through a fragment transaction does not rerun onStart, so the login check
     * is repeated here each time the fragment becomes visible; a null stored cookie shows the
     * login prompt, and any other value shows the page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                ll_login.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                NativeWebViewUtils.setCookie(getContext(), URL, webView);
            } else {
                webView.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fl = view.findViewById(R.id.fl);
        webView = view.findViewById(R.id.webview);
        ll_login = view.findViewById(R.id.ll_login);
        my_login_btn = view.findViewById(R.id.my_login_btn);
        my_login_btn.setOnClickListener(this);
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
        mSharePop = new SharePopWindow(getContext(), 1);
        mSharePop.setOnItemClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);//设置网络图像
        settings.setSupportZoom(true);//支持缩放
        settings.setJavaScriptEnabled(true);//允许JavaScript
        settings.setBuiltInZoomControls(false);//设置内置缩放控件
        settings.setGeolocationEnabled(true);//开放地理位置
        settings.setAppCacheEnabled(true);//使用缓存
        settings.setLoadsImagesAutomatically(true);//自动加载图片

        // Page JavaScript reaches this object as "shareFunction"; its showShare callback stores
        // the four values, then opens the popup at the top of the WebView.
        shareJavaScriptInterface = new ShareJavaScriptInterface(getContext());
        shareJavaScriptInterface.setShowShareListener(new ShareJavaScriptInterface.ShowShareListener() {
            @Override
            public void showShare(String url, String title, String content, String imgUrl) {
                // JavaScript interface methods run on a background thread rather than the UI
                // thread, so the field updates and the popup are posted to the activity's UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareTitle = title;
                        shareDescription = content;
                        shareImage = imgUrl;
                        shareURL = url;
                        mSharePop.showAtLocation(webView, Gravity.TOP, 0, 0);
                    }
                });

            }
        });
        webView.addJavascriptInterface(shareJavaScriptInterface, "shareFunction");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Read on every request, because a login or logout can change the stored value
                // while the page is open; this hook runs off the UI thread.
                String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if (!StringUtils.isEmpty(cookie)) {
                    if (isAppHost(url)) {
                        NativeWebViewUtils.syncCookie(url, "PHPSESSID=" + cookie, getContext());
                    }
                } else {
                    NativeWebViewUtils.clearHistory(view);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if (!StringUtils.isEmpty(cookie)) {
                    String requestUrl = request.getUrl().toString();
                    if (isAppHost(requestUrl)) {
                        NativeWebViewUtils.syncCookie(requestUrl, "PHPSESSID=" + cookie, getContext());
                    }
                } else {
                    NativeWebViewUtils.clearHistory(view);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //用来拦截url
                try {
                    if (url.startsWith("http://")
                            || url.startsWith("https://")) {
                        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
                        if (url.contains("/Login") && StringUtils.isEmpty(cookie) && !url.contains("/back_url")) {
                            Intent intent2 = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent2);

                        } else if (url.contains("appMyReward.html") || url.contains("appMyResume.html") || url.contains("/back_url")) {
                            URL = url;
                            return false;
                        } else {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("URL", url);
                            startActivity(intent);
                        }


                        return true;
                    }

                    //如果请求协议不是常规的http协议,用Intent跳转系统应用
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Runs again on return from another activity such as LoginActivity, so the stored cookie
        // is rechecked each time.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            ll_login.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            NativeWebViewUtils.setCookie(getContext(), URL, webView);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        Log.i(TAG, "loginEvent");

        NativeWebViewUtils.setCookie(getContext(), URL, webView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        Log.i(TAG, "exitEvent");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeWebViewUtils.clearCookies(getContext());
                NativeWebViewUtils.clearHistory(webView);
            }
        });
    }


    private boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(URL).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("SP_COOKIE", Context.MODE_PRIVATE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses and resumes the WebView's extra processing, such as animations and geolocation,
        // together with the fragment; webView is null if no view was created.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; the WebView is destroyed afterwards and must not be
        // used again.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The login button asks for a result with request code 100, but onActivityResult only
        // forwards it to the superclass.
        switch (v.getId()) {
            case R.id.my_login_btn:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 100);
                break;

        }
    }

    @Override
    public void setOnItemClick(View v) {
        RouterUtils.dealShareUrl(-1, shareURL, shareTitle, shareDescription, v, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }

}
