/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: the web view client callers
 * extend. Given to AgentWeb, it shows the error page on a main-frame error and opens links of
 * other apps as setOpenOtherPageWays says.
 */
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    /** Set when AgentWeb installs this client; null when the caller sets it on a web view itself. */
    AgentWeb agentWeb;

    /** The request form of this call (Android's default) comes here too. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (agentWeb == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("data") || scheme.equals("file")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean handled = intent.resolveActivity(agentWeb.getActivity().getPackageManager()) != null;
        if (!handled) {
            return agentWeb.interceptUnknownUrl;
        }
        if (agentWeb.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            try {
                agentWeb.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return agentWeb.interceptUnknownUrl;
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (agentWeb != null) {
            agentWeb.onPageStarted();
        }
    }

    /** Android calls this form for main-frame errors only. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null) {
            agentWeb.onMainFrameError();
        }
    }
}
