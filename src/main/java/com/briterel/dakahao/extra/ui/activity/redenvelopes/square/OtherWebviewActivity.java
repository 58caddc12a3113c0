/*
 * Hosts an AgentWeb browser inside the container layout and loads the address from the intent.
 * initViews builds the web view once. The chrome client passes each received title to
 * setTitleNameTv, and the back key goes to AgentWeb first. The activity's pause, resume and
 * destroy are forwarded to AgentWeb's lifecycle. There is no presenter and no data loading of its
 * own.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.ui.view.WebLayout;

/**
 * Shows the page given in the extra "URL" (the splash ad and other ad links) in its container, the
 * way MyInviteWebActivity does; the toolbar takes the page's title.
 */
public class OtherWebviewActivity extends ToolbarBaseActivity {

    @BindView(R.id.container)
    LinearLayout mLinearLayout;

    protected AgentWeb mAgentWeb;

    @Override
    public BasePresenter initPresenter() {
        // No network requests are made here, so there is no presenter.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_webview;
    }

    @Override
    protected String getSubTitleName() {
        // Empty at start; onReceivedTitle fills in the title once the page reports one.
        return "";
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void initViews() {
        // Built in initViews, after the container is bound. mWebChromeClient is already set
        // because field initializers run during construction.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("URL"));
    }

    @Override
    public void initDatas() {

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleNameTv(title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb handles the key, such as going back in the page history, it is consumed;
        // only otherwise does the base activity see it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause runs, and resumed before its
        // resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then AgentWeb's destroy hook.
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
