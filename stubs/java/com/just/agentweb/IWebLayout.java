/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: a caller's own layout around
 * the web view AgentWeb is to use.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    /** The view put into the AgentWeb parent. */
    ViewGroup getLayout();

    /** The web view inside it. */
    WebView getWebView();
}
