/*
 * Shows the web page named by the "url" intent extra in a WebView below the app toolbar, with a
 * thin progress bar above it. initViews sets up the WebView and installs a chrome client and a
 * view client; initDatas loads the URL. The chrome client drives the progress bar and the toolbar
 * title, while the view client routes links and pairs a loading dialog with each page load. The
 * progress animations share state through currentProgress and isAnimStart. Back navigation walks
 * the WebView history before it leaves the activity.
 */
package com.briterel.dakahao.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;

public class H5DetailActivity extends ToolbarBaseActivity {


    @BindView(R.id.webview)
    WebView mWeb;
    @BindView(R.id.web_prograss)
    ProgressBar mProgressBar;

    /**
     * True from the moment progress first reaches 100 until the fade-out ends. It stops repeated
     * 100 callbacks from starting a second fade, and onAnimationEnd resets it.
     */
    private boolean isAnimStart = false;
    /**
     * The bar's value as read at each progress callback. It is the starting point of the next
     * progress animation, so the bar moves on from where it already is.
     */
    private int currentProgress;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
        mWeb.loadUrl(getIntent().getStringExtra("url"));
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP subresources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This is read before branching. For example, if the bar shows 40 and newProgress
                // is 70, the bar animates from 40 to 70 over 300 ms.
                currentProgress = mProgressBar.getProgress();
                // While a fade is running, further callbacks of 100 take the else branch and
                // animate toward 100 instead of restarting the fade.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    startProgressAnimation(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    setTitleNameTv(title);
                }

            }
        });

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only non-http(s) schemes, such as tel: or an app-specific scheme, go to the
                    // system through ACTION_VIEW. Returning true keeps the WebView from trying to
                    // load them itself.
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return false;
                }
                // Returning false lets the WebView load http and https links in place.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This closes the dialog opened in onPageStarted, so each page load shows the
                // dialog once.
                dimissDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showDialog();
                // Visibility and full alpha are restored here because the previous fade-out left
                // the bar GONE and transparent.
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1.0f);
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    @Override
    protected void goBack() {

        // The WebView history is used first; the activity closes only once there is no page to go
        // back to.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            onBackPressed();
        }
    }

    private void startProgressAnimation(int newProgress) {
        // The animator drives the bar through its "progress" property, that is, setProgress.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar from opaque to transparent over 1500 ms while it moves the value from progress
     * toward 100.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // For example, with progress at 90 the offset is 10, so a fraction of 0.5 sets the
                // bar to 95 and a fraction of 1.0 sets it to 100.
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The bar is reset to 0 and hidden, so the next page starts from empty. Clearing
                // isAnimStart allows the next load to fade again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();

    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webwiew;
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "用户协议";
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        if (mWeb != null) {
            mWeb.destroy();
        }
        super.onDestroy();
    }
}
