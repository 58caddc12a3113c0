package com.briterel.dakahao.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 窗口尺寸
 */
public class WindowUtil {

    private static WindowUtil instance;

    public static synchronized WindowUtil getInstance() {
        if (instance == null) {
            instance = new WindowUtil();
        }
        return instance;
    }

    /** Width in pixels of the display the activity's window is on. */
    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
