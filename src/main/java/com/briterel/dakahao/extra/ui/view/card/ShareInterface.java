package com.briterel.dakahao.extra.ui.view.card;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.briterel.dakahao.extra.bean.card.BeanInviteShare;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.just.agentweb.AgentWeb;

/**
 * Added to the invitation page's AgentWeb as "android": the page's share button calls
 * window.android.share(json) with the invitation to share as JSON ({"url", "title", "describe",
 * "img"}), and the listener gets it on the main thread to open the share sheet.
 */
public class ShareInterface {

    private final AgentWeb agentWeb;
    private final Activity activity;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void share(BeanInviteShare bean);
    }

    public ShareInterface(AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @JavascriptInterface
    public void share(String json) {
        final BeanInviteShare bean;
        try {
            bean = new Gson().fromJson(json, BeanInviteShare.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (bean == null || onClickListener == null || activity.isFinishing()) {
            return;
        }
        agentWeb.getWebCreator().getWebView().post(new Runnable() {
            @Override
            public void run() {
                onClickListener.share(bean);
            }
        });
    }
}
