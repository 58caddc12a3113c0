/*
 * Hosts a WebView on a portal page whose address lives in URL, and adds page-driven sharing,
 * session-cookie syncing and location-based page selection. initDatas builds the share popup and
 * its SDK clients, configures the WebView, registers a JavaScript bridge and installs a
 * WebViewClient, then passes URL to NativeWebViewUtils.setCookie. The page calls the bridge to
 * fill the share fields and open the popup, and a popup tap hands those fields to
 * RouterUtils.dealShareUrl. URL is shared state: initLocation, the navigation hook and the login
 * and exit event handlers all read or rewrite it before calling setCookie again.
 */
package com.briterel.dakahao.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.LocationBaseFragemnt;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.okhttp.NativeWebViewUtils;
import com.briterel.dakahao.extra.ui.view.ShareJavaScriptInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobWebViewFragment  extends LocationBaseFragemnt implements SharePopWindow.OnItemClickListener {
    @BindView(R.id.webview)
    WebView webView;
    private static String TAG="JobWebViewFragment";
    /**
     * Starts as the nationwide address, is rebuilt once by initLocation from the first location
     * fix, and is overwritten with each http(s) address the WebView is allowed to open, so later
     * setCookie calls use the latest page.
     */
    String URL="http://www.portal.example/Job/appIndex/location_code/CN/location_name/全国.html";
    /**
     * Computed once from the initial URL when the fragment is constructed, so later changes to URL
     * never change which host receives the session cookie.
     */
    private final String portalHost = Uri.parse(URL).getHost();
    private SharePopWindow mSharePop;
    private Tencent mTencent;
    private IWXAPI wxApi;
    private int currentId = -1;

    /**
     * Defaults for the share popup, replaced as a group each time the page calls showShare through
     * the bridge.
     */
    private String shareTitle = "示例号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "示例号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.portal.example/Public/images/logo1-01.png";
    private String shareURL = "http://www.portal.example/Public/images/logo1-01.png";
    ShareJavaScriptInterface shareJavaScriptInterface;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_webview;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }



    @Override
    protected void initViews() {

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initDatas() {

        // The share clients and popup are created here, before any share call can arrive, because
        // setOnItemClick passes mSharePop, mTencent and wxApi straight to RouterUtils.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
        mSharePop = new SharePopWindow(getContext(), 1);
        mSharePop.setOnItemClickListener(this);
        WebSettings webSettings = webView.getSettings();
        //设置是否允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false); // 设置出现缩放工具(这里如果为true在利用触摸缩放的过程中，会出现不消失的情况)
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        shareJavaScriptInterface = new ShareJavaScriptInterface(getContext());
        // The page triggers this through the "shareFunction" bridge with the values to share.
        shareJavaScriptInterface.setShowShareListener(new ShareJavaScriptInterface.ShowShareListener() {
            @Override
            public void showShare(String url, String title, String letters, String imageurl) {
                // Bridge callbacks arrive on a WebView background thread, so the field writes and
                // the popup display are moved to the UI thread, which the popup needs.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareTitle = title;
                        shareDescription = letters;
                        shareImage = imageurl;
                        shareURL = url;

                        mSharePop.showAtLocation(webView,
                                Gravity.TOP, 0, 0);
                    }
                });
            }
        });
        // Scripts in the page reach shareJavaScriptInterface through the global name
        // "shareFunction".
        webView.addJavascriptInterface(shareJavaScriptInterface, "shareFunction");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String coookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if (!StringUtils.isEmpty(coookie)) {
                    // Uri.getHost() returns null for URLs without a host, and
                    // equalsIgnoreCase(null) is false, so those requests are skipped.
                    if (portalHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        NativeWebViewUtils.syncCookie(url, "PHPSESSID="+ coookie,getContext());
                    }
                } else {
                    // WebView methods must run on the UI thread, so clearing history is posted to
                    // the view rather than done on this thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            NativeWebViewUtils.clearHistory(view);
                        }
                    });
                }
                // The superclass returns null, so the WebView still loads every resource itself;
                // this hook only updates cookies.
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String coookie = SharedPreferencesUtil.getInstance().getString("cookie");
                if(!StringUtils.isEmpty(coookie)){
                    if (portalHost.equalsIgnoreCase(request.getUrl().getHost())) {
                        NativeWebViewUtils.syncCookie(request.getUrl().toString(),"PHPSESSID="+coookie,getContext());
                    }
                }else{
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            NativeWebViewUtils.clearHistory(view);
                        }
                    });
                }
                return super.shouldInterceptRequest(view, request);
            }

            @SuppressWarnings("BadPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                try {
                    // Any scheme other than http or https, for example "tel:123", goes to an
                    // external app. The close address is excluded here so the later check can
                    // handle it.
                    if (!url.startsWith("http://") && !url.startsWith("https://") && !url.contains("js://webview?method=close")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves only the ACTION_VIEW data and
                        // the BROWSABLE category to pick the target activity.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                    // Any address containing "/Login" opens the native LoginActivity, and the
                    // WebView does not load it.
                    if(url.contains("/Login")){
                        intent = new Intent(getContext(),
                                LoginActivity.class);
                                startActivity(intent);
                        return true;
                    }
                    // The close command is consumed and only shows a toast; the page stays open.
                    if (url.contains("js://webview?method=close")) {
                        ToastUtils.getInstance().showToast(getContext(), "不知道怎么关闭");
                        return true;
                    }
                    // Records the address that is about to load so later calls to setCookie use
                    // it.
                    URL=url;
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting an activity throws, for example because no app handles the
                    // scheme, non-web addresses are still consumed so the WebView does not try to
                    // load them.
                    return !url.startsWith("http://") && !url.startsWith("https://");
                }
                return false;

            }
        });
        // First call with the nationwide address; initLocation may call it again with a city
        // address.
        NativeWebViewUtils.setCookie(getContext(),URL,webView);

    }
    /**
     * After login or logout, setCookie runs again with the current URL so the page matches the new
     * session state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        NativeWebViewUtils.setCookie(getContext(),URL,webView);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        NativeWebViewUtils.setCookie(getContext(),URL,webView);
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("SP_COOKIE", 0);
    }

    @Override
    protected void onProgressDialogCancel() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pauses and resumes the WebView together with the fragment.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources when the fragment is destroyed; it must not be used
        // afterwards.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Only the first location fix rebuilds URL; later fixes are ignored.
     */
    private boolean isFirst = true;
    @Override
    protected void initLocation(BeanAddress addr) {
        if(isFirst){
            isFirst=false;
            String city = addr.getCity();
            String cityCode = addr.getAdCode();
            // The code must be longer than two characters, otherwise URL keeps the nationwide
            // address. For example, "123456" becomes "123400", and the city name is placed in
            // location_name.
            if(!StringUtils.isEmpty(cityCode)&&cityCode.length()>2){
                // 区县编码末两位换成 00，得到所在城市编码
                String citycode=cityCode.substring(0,cityCode.length() - 2)+"00";
                URL="http://www.portal.example/Job/appIndex/location_code/"+citycode+"/location_name/"+city+".html";
                Log.i(TAG,URL);
                NativeWebViewUtils.setCookie(getContext(),URL,webView);
            }
        }

    }

    @Override
    protected void initLocationError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setOnItemClick(View v) {
        RouterUtils.dealShareUrl(currentId, shareURL, shareTitle, shareDescription,
                v, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }

}
