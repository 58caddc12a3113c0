/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: the chrome client callers
 * extend; AgentWeb hands it the page's progress and title.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
