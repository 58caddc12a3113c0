/*
 * Works like the platform-WebView helper, but it is built on the WebView, CookieManager and
 * CookieSyncManager imported from the com.tencent.smtt.sdk package, so its cookies apply to that
 * SDK's engine. setCookie first wipes all cookies with clearCookies. It then sets only the stored
 * PHPSESSID, or posts a cache and history wipe when nothing is stored, and finally loads the page.
 */
package com.briterel.dakahao.extra.okhttp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

public class WebViewUtils {

    private static final String TAG = "WebViewUtils";

    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            // The two log lines record which branch ran, with API 22 as the dividing level.
            Log.i(TAG, "Using clearCookies code for API >=" + String.valueOf(22));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d(TAG, "Using clearCookies code for API <" + String.valueOf(22));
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
        webView1.post(new Runnable(){
            @Override
            public void run() {
                webView1.clearCache(true);
                webView1.clearHistory();
            }
        });

    }

    /**
     * Returns true when the manager holds any cookie for url afterwards, not only the one just
     * set.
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

    public static void setCookie(Context context, String pageUrl, WebView webView) {
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        // Clearing first means the page sees only the PHPSESSID cookie set below; when the stored
        // value is empty, the page loads with no cookies at all.
        clearCookies(context);
        if (!StringUtils.isEmpty(cookie))
            syncCookie(pageUrl, "PHPSESSID=" + cookie,context);
        else
        {
            clearHistory(webView);
        }
        webView.loadUrl(pageUrl);
    }
}
