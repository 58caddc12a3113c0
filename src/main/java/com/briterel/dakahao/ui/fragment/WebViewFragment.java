/*
 * Hosts a Tencent SDK WebView that loads the app's pages and keeps its PHPSESSID cookie in step
 * with the session id that SharedPreferencesUtil stores under "cookie". onViewCreated builds the
 * share API handles and the share popup, configures the WebView, installs the JavaScript share
 * bridge through initJs, and then sets a client. That client re-syncs or clears cookies on every
 * intercepted request and sends some URLs to native activities instead of loading them. Page
 * script calls the "shareFunction" bridge to fill the share fields and open the popup; a tap on a
 * popup item reaches setOnItemClick, which hands everything to RouterUtils.dealShareUrl. The
 * fragment registers with EventBus in onCreate, unregisters in onDestroy, and re-applies the
 * cookie for URL on each login or exit event.
 */
package com.briterel.dakahao.ui.fragment;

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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.extra.okhttp.WebViewUtils;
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

public class WebViewFragment extends Fragment implements SharePopWindow.OnItemClickListener {

    private WebView webView;

    private static String TAG = "WebViewFragment";

    /**
     * Page passed to WebViewUtils.setCookie when the view is created and again on every login or
     * exit event.
     */
    String URL = "http://www.app.example/PhProblem/ph_index.html";

    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    /**
     * Passed as the first argument to RouterUtils.dealShareUrl; nothing in this class assigns it,
     * so it is always -1 when forwarded.
     */
    private int currentId = -1;

    /**
     * Default share fields, used if the popup is clicked before any bridge call; showShare
     * overwrites all four together before it opens the popup.
     */
    private String shareTitle ="大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription ="大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage ="http://www.app.example/Public/images/logo1-01.png";
    private String shareURL ="http://www.app.example/Public/images/logo1-01.png";

    ShareJavaScriptInterface shareJavaScriptInterface;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so the @Subscribe methods below get events; onDestroy unregisters, keeping
        // registration tied to this fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_x5, container, false);
        return view;
    }


    /**
     * Must run after webView and mSharePop are assigned, because the listener shows mSharePop
     * anchored on webView and the bridge is attached to webView.
     */
    private void initJs(){
        shareJavaScriptInterface = new ShareJavaScriptInterface(getContext());
        shareJavaScriptInterface.setShowShareListener(new ShareJavaScriptInterface.ShowShareListener() {
            @Override
            public void showShare(String url, String title, String description, String imageurl) {
                // JavaScript interface callbacks do not arrive on the main thread, so the fields
                // and the popup are updated inside runOnUiThread; this needs the fragment to still
                // be attached to its activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareTitle = title;
                        shareDescription = description;
                        shareImage = imageurl;
                        shareURL = url;
                        mSharePop.showAtLocation(webView,
                                Gravity.TOP, 0, 0);
                    }
                });
            }
        });
        // Page script reaches this object under the global name "shareFunction"; it only works
        // because JavaScript is enabled in onViewCreated.
        webView.addJavascriptInterface(shareJavaScriptInterface,"shareFunction");
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The share handles are created before the popup and its listener, so they exist before
        // any popup item can be clicked.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true); // 初始化
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
        mSharePop = new SharePopWindow(getContext(), 1);
        mSharePop.setOnItemClickListener(this);
        // The WebView must be found before initJs and the client setup, since both use the field.
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings mSettings = webView.getSettings();
        mSettings.setBlockNetworkImage(false);
        mSettings.setSupportZoom(true);
        // Required for the "shareFunction" bridge; without it pages cannot call showShare.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setGeolocationEnabled(true);//允许使用地理位置
        mSettings.setAppCacheEnabled(true);
        mSettings.setLoadsImagesAutomatically(true);

        // Runs after the settings above and before the client is set, so the bridge exists when
        // the first page loads.
        initJs();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // This callback may run off the main thread, so the cookie work is posted to the
                // UI thread; it runs once for every resource the page requests, not just once per
                // page.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 清除掉原先存在的cookies
                        WebViewUtils.clearCookies(getContext());
                        // The session id is read inside run, at the moment the posted task
                        // executes; an empty value means logged out, so history is cleared instead
                        // of setting a cookie.
                        String session_id = SharedPreferencesUtil.getInstance().getString("cookie");
                        if (!StringUtils.isEmpty(session_id) ) {
                            Log.i(TAG, "WebResourceResponse s setCookie");
                            WebViewUtils.syncCookie(url, "PHPSESSID="+session_id,getContext());//同步Cookie
                        }else {
                            Log.i(TAG,"WebResourceResponse s clearCookie");
                            WebViewUtils.clearHistory(webView);
                        }

                    }
                });

                // Always returns the default result, so interception is used only as a hook and
                // every request still loads normally.
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Unlike the String overload, the session id is read here before posting, so the
                // task uses the value seen when the request came in.
                final String session_id = SharedPreferencesUtil.getInstance().getString("cookie");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 清除掉原先存在的cookies
                        WebViewUtils.clearCookies(getContext());
                        if (!StringUtils.isEmpty(session_id) ) {
                            Log.i(TAG, "WebResourceResponse webResourceRequest setCookie");
                            WebViewUtils.syncCookie(webResourceRequest.getUrl().toString(), "PHPSESSID="+session_id,getContext());//同步Cookie
                        }else {
                            Log.i(TAG,"WebResourceResponse webResourceRequest clearCookie");
                            WebViewUtils.clearHistory(webView);
                        }
                    }
                });
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // Non-http(s) URLs, for example a "tel:" link, are handed to the system as
                    // ACTION_VIEW; clearing component and selector lets the system choose the
                    // handler, and returning true stops the WebView from loading the URL itself.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // If no activity handles the scheme, startActivity throws and the catch
                        // below returns false, leaving the URL to the WebView.
                        startActivity(intent);
                        return true;
                    }
                    SharedPreferencesUtil.getInstance().getString("cookie");
                    // A substring match, so any http(s) URL containing "/Login", such as
                    // ".../User/Login.html", opens LoginActivity instead of loading.
                    if (url.contains("/Login")) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    // These four pages open in a separate WebViewActivity with the URL as its
                    // "URL" extra; every other http(s) URL falls through to return false and loads
                    // in this WebView.
                    if (url.contains("PhProblem/ph_details") || url.contains("PhProblem/ph_add_problem_title")||url.contains("PhProblem/ph_invite")||url.contains("PhProblem/ph_discover")) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", url);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return false;
            }
        });
        // Called after the client is installed, so requests from this first load already go
        // through the cookie hooks.
        WebViewUtils.setCookie(getContext(),URL,webView);
    }


    /**
     * Delivered on the main thread, so the WebView can be touched directly; it re-applies the
     * cookie for URL after the stored session changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        Log.i(TAG,"loginEvent");
        WebViewUtils.setCookie(getContext(),URL,webView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        Log.i(TAG,"exitEvent");
        WebViewUtils.setCookie(getContext(),URL,webView);
    }



    /**
     * Both helpers read the private "SP_COOKIE" preferences file of the given context, which is
     * separate from the store SharedPreferencesUtil reads.
     */
    private SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.edit();
    }
    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("SP_COOKIE", Context.MODE_PRIVATE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resume before onViewCreated has assigned webView; the SDK check
        // limits the call to Honeycomb and later.
        if(null != webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before destroying the WebView, so no login or exit event reaches a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        if(null != webView) {
            webView.destroy();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setOnItemClick(View v) {
        // Shares whatever the last bridge call stored, or the defaults if none has happened, using
        // the handles built in onViewCreated.
        RouterUtils.dealShareUrl(currentId, shareURL, shareTitle, shareDescription, v, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }
}
