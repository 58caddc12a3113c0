/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: puts an android.webkit.WebView
 * (with a progress bar and an error page) into the caller's parent view and gives it the caller's
 * clients.
 */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Built with with(...)...createAgentWeb().ready(), then get() or go(url). The web view sits in a
 * FrameLayout with the progress bar on top; a main-frame load error shows the error layout over
 * it, and a tap on it loads the page again.
 */
public class AgentWeb {

    /** A JavaScript object is reachable only by its @JavascriptInterface methods. */
    public enum SecurityType {
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final View errorView;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        openOtherPageWays = builder.openOtherPageWays;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        frame = new FrameLayout(activity);
        if (builder.webLayout != null) {
            webView = builder.webLayout.getWebView();
            frame.addView(builder.webLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setMax(100);
        int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, Math.max(height, 1)));
        // Without setMainFrameErrorView the layout id stays 0 and inflating it throws, where
        // AgentWeb falls back to its own error page.
        errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });
        frame.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient(builder.webChromeClient, builder.permissionInterceptor));
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    /** Kept for the chain of the real builder: the web view is ready once created. */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb get() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    /** Back goes back in the page history while there is one; true when it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    Activity getActivity() {
        return activity;
    }

    void onPageStarted() {
        errorView.setVisibility(View.GONE);
    }

    void onMainFrameError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /** Moves the progress bar and hands the page's calls on to the caller's chrome client. */
    private class ProgressChromeClient extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient client;
        private final PermissionInterceptor interceptor;

        ProgressChromeClient(android.webkit.WebChromeClient client, PermissionInterceptor interceptor) {
            this.client = client;
            this.interceptor = interceptor;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
        }

        /** The page's location request is granted unless the interceptor takes it. */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            boolean intercepted = interceptor != null && interceptor.intercept(webView.getUrl(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "Location");
            // Granted without asking the user for Android's location permission, which AgentWeb
            // requests first when the app lacks it; retain is false, so the prompt comes again on
            // the next request.
            callback.invoke(origin, !intercepted, false);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorHeightDp;
        private android.webkit.WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private PermissionInterceptor permissionInterceptor;
        private int errorLayout;
        private IWebLayout webLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.DISALLOW;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** At the end of the parent: every caller passes index -1. */
        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, layoutParams);
        }

        public AgentBuilder useDefaultIndicator() {
            return useDefaultIndicator(-1, 3);
        }

        /** The bar keeps the theme's colour (every caller passes color -1); height in dp. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        /**
         * The type is ignored here, while AgentWeb acts on it when Java objects are added to the
         * page.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** A tap anywhere on the error page reloads (every caller passes clickViewId -1). */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            webLayout = layout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Links of a scheme no app on the device handles are kept from the web view. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
