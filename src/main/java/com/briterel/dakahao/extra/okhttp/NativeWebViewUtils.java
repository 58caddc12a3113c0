/*
 * Manages cookies and cache for the platform android.webkit WebView so that a page receives the
 * app's stored session id. setCookie is the entry point. It reads the saved "cookie" preference
 * and, when that is present, passes it to syncCookie as a PHPSESSID cookie; otherwise it posts a
 * cache and history wipe through clearHistory. It then loads the page. clearCookies is separate
 * and wipes every cookie in the process-wide CookieManager.
 */
package com.briterel.dakahao.extra.okhttp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

import java.util.Map;

/**
 * 原生 WebView 用的cookie
 */
public class NativeWebViewUtils {

    private static final String TAG = "WebViewUtils";

    public static void clearCookies(Context context) {
        // On API 22 and above, removeAllCookies is given a null callback, so completion is not
        // reported, and flush then writes the cookie store to disk.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // The older path creates a CookieSyncManager, and stopSync followed by sync pushes the
            // removals to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context); //删除cookie;
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public static void clearHistory(WebView webView){
        final WebView webView1=webView;
        // Posting defers clearCache and clearHistory to the WebView's own thread; clearCache(true)
        // also deletes disk-cached files.
        webView1.post(new Runnable(){
            @Override
            public void run() {
                webView1.clearCache(true);
                webView1.clearHistory();
            }
        });

    }

    /**
     * Returns true when CookieManager holds any cookie for url after the set, not necessarily the
     * one just written.
     */
    public static boolean syncCookie(String url, String cookie,Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);// 这行代码一定不能丢，CookieManager 实例是在 CookieSyncManager 实例方法完成。
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);// "PHPSESSID=" + cookie
        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

    /**
     * A stored value of abc123 becomes "PHPSESSID=abc123" for pageUrl. The result of syncCookie is
     * ignored, and the page loads in both branches.
     */
    public static void setCookie(Context context, String pageUrl, WebView webView) {
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        if (!StringUtils.isEmpty(cookie))
            syncCookie(pageUrl, "PHPSESSID=" + cookie,context);
        else
        {
            clearHistory(webView);
        }
        webView.loadUrl(pageUrl);
    }

    /**
     * Same flow as the three-argument setCookie, except that headMap is sent as extra request
     * headers with loadUrl.
     */
    public static void setCookie(Context context, String pageUrl, WebView webView, Map<String, String> headMap) {
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        if (!StringUtils.isEmpty(cookie))
            syncCookie(pageUrl, "PHPSESSID=" + cookie,context);
        else
        {
            clearHistory(webView);
        }
        webView.loadUrl(pageUrl,headMap);
    }
}
