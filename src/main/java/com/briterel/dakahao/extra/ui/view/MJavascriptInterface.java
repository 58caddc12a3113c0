package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.briterel.dakahao.ui.activity.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Added to an article's web view as "connect": a tap on one of its pictures (window.connect.showImg)
 * opens the picture browser on all the article's pictures, at the one tapped.
 */
public class MJavascriptInterface {

    private final Context context;
    private final String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void showImg(String img) {
        ArrayList<String> images = imageUrls == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(imageUrls));
        int position = images.indexOf(img);
        if (position < 0) {
            // A picture the page added itself is shown on its own.
            images.clear();
            images.add(img);
            position = 0;
        }
        ImageBrowseActivity.startActivity(context, images, position);
    }
}
