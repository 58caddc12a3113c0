/*
 * Hosts one in-app browser page, starting at the address in the launching intent's "URL" extra,
 * and links it to native login, sharing and closing. onCreate sets up the sharing clients and
 * popup, configures the WebView, and gives the page a JavaScript object it can call to ask for a
 * share. It also installs a client that re-applies the stored session cookie on every resource
 * request and routes navigations. The URL field follows the latest in-page http(s) navigation, so
 * login and exit events from the EventBus reload cookies for that page. Share texts start as
 * defaults, the page overwrites them, and a tap on a popup item reads them.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.extra.okhttp.NativeWebViewUtils;
import com.briterel.dakahao.extra.ui.view.ShareJavaScriptInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AppCompatActivity implements SharePopWindow.OnItemClickListener {

    private static String TAG = "WebViewActivity";
    /**
     * Starts as the intent extra and is replaced by each http(s) navigation the WebView is allowed
     * to load; loginEvent and exitEvent pass it to NativeWebViewUtils.setCookie.
     */
    private String URL;
    private WebView webView;
    ShareJavaScriptInterface shareJavaScriptInterface;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    /**
     * Holds a single Access-Control-Allow-Origin entry added in onCreate; it is only handed to
     * NativeWebViewUtils.setCookie from the event handlers.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Only ever assigned here, so setOnItemClick always passes -1 to RouterUtils.dealShareUrl.
     */
    private int currentId = -1;
    /**
     * Defaults stay in effect until the page calls showShare through the JavaScript bridge, which
     * overwrites this field and the three below.
     */
    private String shareTitle = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.share.example/Public/images/logo1-01.png";
    private String shareURL = "http://www.share.example/Public/images/logo1-01.png";

    /**
     * Status bar colouring exists only from API 21, so older devices keep their default bar
     * colour.
     */
    public void aboutstatus(int col) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(col);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mSharePop = new SharePopWindow(WebViewActivity.this,
                1);
        mSharePop.setOnItemClickListener(this);
        headers.put("Access-Control-Allow-Origin", "*");
        aboutstatus(getResources().getColor(R.color.textblue));
        super.onCreate(savedInstanceState);
        URL = getIntent().getStringExtra("URL");
        setContentView(R.layout.activity_webwiew_new);
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Joined without a separator: with files dir /data/data/p/files and package p, the path
        // becomes /data/data/p/filesp.
        final String cacheDirPath = getFilesDir().getAbsolutePath() + getPackageName();
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowContentAccess(true);
            settings.setAppCacheEnabled(true);
            try {
                // Makes the same setAllowUniversalAccessFromFileURLs(false) call again, this time
                // by reflection; any reflection failure is printed and setup goes on.
                Method m = settings.getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http content under the WebView's own
            // rules, rather than blocking all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        shareJavaScriptInterface = new ShareJavaScriptInterface(WebViewActivity.this);
        shareJavaScriptInterface.setShowShareListener(new ShareJavaScriptInterface.ShowShareListener() {
            @Override
            public void showShare(final String url, final String title, final String letters, final String imageurl) {
                // Bridge methods are called off the UI thread, so the field updates and the popup
                // display are posted to the UI thread.
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareTitle = title;
                        shareDescription = letters;
                        shareImage = imageurl;
                        shareURL = url;
                        mSharePop.showAtLocation(webView, Gravity.TOP, 0, 0);
                    }
                });
            }
        });
        // The page reaches this object as window.shareFunction.
        webView.addJavascriptInterface(shareJavaScriptInterface, "shareFunction");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs for each resource the page requests. It wipes cookies, then sets
                // "PHPSESSID=" plus the stored "cookie" value for that URL (stored abc gives
                // PHPSESSID=abc); when nothing is stored it clears the view's history instead.
                NativeWebViewUtils.clearCookies(WebViewActivity.this);
                String getcookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if(!StringUtils.isEmpty(getcookie)){
                    NativeWebViewUtils.syncCookie(url, "PHPSESSID=" + getcookie,WebViewActivity.this);
                }else{
                    NativeWebViewUtils.clearHistory(view);
                }
                // Returning the default response means the request itself is never replaced, only
                // the cookie state is changed first.
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                NativeWebViewUtils.clearCookies(WebViewActivity.this);
                String getcookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if(!StringUtils.isEmpty(getcookie)){
                    NativeWebViewUtils.syncCookie(request.getUrl().toString(), "PHPSESSID=" + getcookie,WebViewActivity.this);
                }else{
                    NativeWebViewUtils.clearHistory(view);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Any other scheme, such as tel:123, is handed to the system as an ACTION_VIEW
                    // intent and kept out of the WebView. If no app can handle it, the catch below
                    // returns false.
                    if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("js")) {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(mIntent);
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    // js://webview?method=... links are commands sent by the page
                    if (uri.getScheme().equals("js")) {
                        // Every js link is consumed and never loaded, whatever its authority or
                        // method; only close acts, finishing the activity, while login and goBack
                        // do nothing.
                        if (uri.getAuthority().equals("webview")) {
                            String method = uri.getQueryParameter("method");
                            if (!StringUtils.isEmpty(method)) {
                                switch (method) {
                                    case "close":
                                        finish();
                                        break;
                                    case "login":
                                        break;
                                    case "goBack":
                                        break;
                                }
                            }
                        }
                        return true;
                    } else {
                        String s = SharedPreferencesUtil.getInstance().getString("cookie");
                        // Any http(s) URL containing /Login opens the native LoginActivity and is
                        // not loaded in the page.
                        if (url.contains("/Login")) {
                            Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }else{
                            // Remembering the address before returning false lets the WebView load
                            // it and keeps URL current for later cookie refreshes.
                            URL = url;
                            return false;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.loadUrl(URL);

    }

    /**
     * Delivered on the main thread because it touches the WebView; the subscription lasts from
     * onCreate's register to onDestroy's unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        {
            NativeWebViewUtils.setCookie(WebViewActivity.this, URL, webView, headers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        {
            NativeWebViewUtils.setCookie(WebViewActivity.this, URL, webView, headers);
        }
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, opening the "SP_COOKIE" preferences file.
        return context.getSharedPreferences("SP_COOKIE", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards activity pause and resume to the WebView so the page's work is paused and
        // resumed along with the screen.
        if (null != webView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before destroy stops EventBus from calling the cookie handlers on a
        // destroyed WebView.
        EventBus.getDefault().unregister(this);
        if (null != webView) {
            webView.destroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when there is none does it fall
        // through to the activity's back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnItemClick(View view) {
        // Passes the latest share fields, the popup and both sharing clients to
        // RouterUtils.dealShareUrl for the tapped item.
        RouterUtils.dealShareUrl(currentId, shareURL, shareTitle, shareDescription, view, mSharePop, WebViewActivity.this, mTencent, wxApi, shareImage);
    }
}
