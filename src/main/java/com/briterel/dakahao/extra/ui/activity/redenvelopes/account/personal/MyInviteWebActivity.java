/*
 * Hosts an invite web page in an AgentWeb browser and opens a native share sheet when the page
 * asks for one. initViews builds the page address from the int extra "id", loads it, and exposes a
 * ShareInterface to scripts under the name android. When ShareInterface reports a share, the
 * BeanInviteShare is kept in bean and SharePopWindow is shown at the bottom. Choosing an item
 * there calls setOnItemClick, which passes bean's fields and the WeChat and QQ clients to
 * RouterUtils.dealCardInviteShareUrl. Pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle, and key presses go to the web view first.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanInviteShare;
import com.briterel.dakahao.extra.ui.view.WebLayout;
import com.briterel.dakahao.extra.ui.view.card.ShareInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.views.SharePopWindow;

public class MyInviteWebActivity extends ToolbarBaseActivity implements View.OnClickListener, SharePopWindow.OnItemClickListener {

    @BindView(R.id.container)
    LinearLayout mLinearLayout;

    protected AgentWeb mAgentWeb;
    private AlertDialog mAlertDialog;
    private String URL;
    private String imageurl = "http://www.invite-app.example/Public/images/logo1-01.png";
    private Tencent mTencent;
    private IWXAPI wxApi;
    private SharePopWindow mSharePop;
    /**
     * Set only by the share callback in initViews and read by setOnItemClick.
     */
    BeanInviteShare bean;
    @Override
    public BasePresenter initPresenter() {
        return null;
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
    protected void goBack() {
        finish();
    }

    @Override
    public void initViews() {
        // A missing "id" extra is appended as -1.
        URL = "http://www.invite-app.example/Share/task_invite/id/" + getIntent().getIntExtra("id", -1);
        Log.i(TAG, URL);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(URL);
        // mSharePop is assigned further down in this method; the listener reads the field when it
        // runs, not when it is created.
        ShareInterface si = new ShareInterface(mAgentWeb, this);
        si.setOnClickListener(new ShareInterface.OnClickListener() {
            @Override
            public void share(BeanInviteShare mbean) {
                bean=mbean;
                mSharePop.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);

            }
        });

        // Registered under the name android, the name page scripts use to reach the
        // ShareInterface.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", si);
        // The WeChat client and the QQ instance below are kept only to be handed to RouterUtils
        // when a share item is chosen.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mSharePop = new SharePopWindow(this, 1);
        mSharePop.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example back moving through the page history, the
        // activity does not see it; otherwise the normal activity handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Both clients are field initializers, so they already exist when initViews hands them to
     * AgentWeb.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_invite_web;
    }

    @Override
    protected String getSubTitleName() {
        return "邀请好友领现金";
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        // Pauses the web content alongside the activity; onResume below resumes it the same way.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases AgentWeb's web view once the activity is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }



    @Override
    public void setOnItemClick(View view) {
        // Shares the url, title, description and image from the bean most recently passed to the
        // share callback, together with the tapped view and both social clients.
        RouterUtils.dealCardInviteShareUrl(bean.getUrl(), bean.getTitle(),bean.getDescribe(), view, mSharePop, MyInviteWebActivity.this, mTencent, wxApi,bean.getImg());
    }
}
