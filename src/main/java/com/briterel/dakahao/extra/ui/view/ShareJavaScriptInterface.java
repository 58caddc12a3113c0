package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Added to a web page's view as "shareFunction": the page's share button calls
 * window.shareFunction.showShare(url, title, letters, imageurl), and the screen opens its share
 * sheet for that page. The call comes on the web view's thread, not the main one.
 */
public class ShareJavaScriptInterface {

    private ShowShareListener showShareListener;

    public interface ShowShareListener {
        void showShare(String url, String title, String letters, String imageurl);
    }

    public ShareJavaScriptInterface(Context context) {
    }

    public void setShowShareListener(ShowShareListener showShareListener) {
        this.showShareListener = showShareListener;
    }

    @JavascriptInterface
    public void showShare(String url, String title, String letters, String imageurl) {
        if (showShareListener != null) {
            showShareListener.showShare(url, title, letters, imageurl);
        }
    }
}
