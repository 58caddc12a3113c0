/*
 * Shows a job listing web page in an AgentWeb-managed WebView inside the fragment's LinearLayout,
 * loading a nationwide URL first and reloading once with a regional URL on the first location fix.
 * A custom WebViewClient copies the stored session cookie onto requests for the app host, clears
 * history when no cookie is stored, sends login links to LoginActivity and passes non-http schemes
 * to other apps. Page script calls back through the "shareFunction" JavaScript interface, which
 * stores the share fields and opens the share popup; a popup click hands those fields to
 * RouterUtils.dealShareUrl. Login and exit events re-apply the cookie for the current URL.
 * mAgentWeb is assigned only in initDatas, so initLocation and the lifecycle overrides depend on
 * it having run.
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
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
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

public class NewJobWebViewFragment extends LocationBaseFragemnt implements SharePopWindow.OnItemClickListener{
    private static String TAG = "JobWebViewFragment";
    /**
     * Host that isAppUrl compares case-insensitively; only URLs with exactly this host get the
     * session cookie, so a subdomain or any other host does not match.
     */
    private static final String APP_HOST = "www.app.example";
    @BindView(R.id.ll)
    LinearLayout ll;

    AgentWeb mAgentWeb;
    /**
     * Current page URL: the start page, replaced by initLocation and by every http(s) navigation
     * the WebView loads itself, and the URL that login and exit events set the cookie against.
     */
    String URL ="http://www.app.example/Job/appIndex/location_code/CN/location_name/全国.html";
    private WebView webView;

    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    /**
     * Never changed in this class, so dealShareUrl always receives -1.
     */
    private int currentId = -1;
    /**
     * Share defaults, used until page script calls showShare with its own values.
     */
    private String shareTitle = "示例号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "示例号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.app.example/Public/images/logo1-01.png";
    private String shareURL = "http://www.app.example/Public/images/logo1-01.png";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // Both share APIs are created here and are used only by setOnItemClick.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());

        // The popup reports item clicks back to this fragment through setOnItemClick.
        mSharePop = new SharePopWindow(getContext(), 1);
        mSharePop.setOnItemClickListener(this);

        // ready().get() returns the AgentWeb without loading anything; the page is loaded further
        // down, after the client and the share listener are set up.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll, -1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1,3)//设置进度条颜色与高度
                .setWebChromeClient(new WebChromeClient())
                .setPermissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(String url, String[] permissions, String action) {
                        Log.i(TAG, "mUrl:" + url + "  permission:" + permissions + " action:" + action);
                        // Returning false leaves the request uninterrupted; the interceptor only
                        // logs it.
                        return false;
                    }
                }) //權限攔截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //校验过滤等
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的scheme
                .createAgentWeb()//创建AgentWeb。
                .ready()
                .get();
        // The raw WebView is needed to replace the client and to register the JavaScript
        // interface.
        webView = mAgentWeb.getWebCreator().getWebView();

        // Both shouldInterceptRequest overloads apply the same cookie rule, so devices below and
        // above Lollipop behave alike.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The cookie is re-read for every resource request, so a login or logout takes
                // effect without rebuilding the client; with cookie "abc", a page on APP_HOST gets
                // "PHPSESSID=abc", while an image on another host gets nothing.
                String cookie= SharedPreferencesUtil.getInstance().getString("cookie");
                if(!StringUtils.isEmpty(cookie)){
                    if(isAppUrl(url)){
                        NativeWebViewUtils.syncCookie(url,"PHPSESSID="+cookie,getContext());
                    }
                }else{
                    //清除页面
                    NativeWebViewUtils.clearHistory(view);
                }
                // Returning super's result means no response is ever replaced here; the override
                // only has cookie side effects.
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String cookie= SharedPreferencesUtil.getInstance().getString("cookie");
                if(!StringUtils.isEmpty(cookie)){
                    // Same rule as the String overload, using the request's URL.
                    String requestUrl = request.getUrl().toString();
                    if(isAppUrl(requestUrl)){
                        NativeWebViewUtils.syncCookie(requestUrl,"PHPSESSID="+cookie, getContext());
                    }
                }else{
                    //清除页面
                    NativeWebViewUtils.clearHistory(view);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // For http(s) links, a login path is redirected to the native screen; anything
                    // else is recorded and left for the WebView to load.
                    if(url.startsWith("http://")||url.startsWith("https://")){
                        if(url.contains("/Login")){
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                            return true;
                        }
                        if(url.contains("js://webview?method=close")){
                            ToastUtils.getInstance().showToast(getContext(),"不知道怎么关闭");
                            return  true;
                        }
                        // Records the page now being shown so that later login and exit events
                        // sync the cookie for it.
                        URL = url;
                        // return false 表示由 WebView 自己加载
                        return false;
                    }else{ //其它比如微信、微博、支付宝这样的链接
                        // Any other scheme goes to the system as ACTION_VIEW; if nothing can
                        // handle it, the exception is printed and true is still returned, so the
                        // WebView never tries to load it.
                        Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when an exception escapes the block above, for example a null url
                // failing startsWith, and lets the WebView handle the load.
                return false;
            }
        });
        shareJavaScriptInterface =new ShareJavaScriptInterface(getContext());
        shareJavaScriptInterface.setShowShareListener(new ShareJavaScriptInterface.ShowShareListener() {
            @Override
            public void showShare(final String url, final String title, final String letters, final String imageurl) {
                // JavaScript interface callbacks run off the main thread, so the fields are
                // updated and the popup is shown on the UI thread.
                getActivity().runOnUiThread(
                        new Runnable() {
                            public void run() {
                                shareTitle = title;
                                shareDescription = letters;
                                shareImage = imageurl;
                                shareURL = url;
                                // The popup is anchored at the top of the WebView's parent layout.
                                mSharePop.showAtLocation(ll, Gravity.TOP, 0, 0);
                            }
                        });
            }
        });
        // Loads whatever URL holds at this point, normally the nationwide start page.
        mAgentWeb.getUrlLoader().loadUrl(URL);
        // The page script calls this object under the name "shareFunction".
        webView.addJavascriptInterface(shareJavaScriptInterface,"shareFunction");
    }

    @Override
    protected void initLocationError() {

    }

    @Override
    protected void initLocation(BeanAddress location) {
        // Only the first location fix reloads the page; later fixes are ignored, so the user's
        // navigation is not reset.
        if(isFirst){
            isFirst = false;
            String city = location.getCity();
            String adCode = location.getAdCode();
            // The last two digits of the area code are replaced with "00", so "440305" becomes
            // "440300", giving ".../location_code/440300/location_name/<city>.html"; codes that
            // are empty or two characters or shorter leave the page as it is.
            if(!StringUtils.isEmpty(adCode)&&adCode.length()>2){
                adCode = adCode.substring(0,adCode.length()-2)+"00";
                URL ="http://www.app.example/Job/appIndex/location_code/"+adCode+"/location_name/"+city+".html";
                Log.i(TAG,URL);
                mAgentWeb.getUrlLoader().loadUrl(URL);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Runs on the main thread because it touches the WebView; both events re-apply cookies for
        // the page last recorded in URL.
        NativeWebViewUtils.setCookie(getContext(),URL,webView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        NativeWebViewUtils.setCookie(getContext(),URL,webView);
    }

    private static boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        return APP_HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("SP_COOKIE", context.MODE_PRIVATE);
    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all data comes through the WebView.
        return null;
    }

    private boolean isFirst = true;

    @Override
    protected void onProgressDialogCancel() {

    }
    ShareJavaScriptInterface shareJavaScriptInterface;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onPause() {
        // Forwarded so that AgentWeb pauses and resumes its WebView together with the fragment.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The WebView belongs to the view hierarchy, so AgentWeb is destroyed with the view rather
        // than with the fragment.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setOnItemClick(View v) {
        // Passes the latest share values, or the defaults if the page never called showShare.
        RouterUtils.dealShareUrl(currentId, shareURL, shareTitle, shareDescription, v, mSharePop, getActivity(), mTencent, wxApi, shareImage);
    }
}
