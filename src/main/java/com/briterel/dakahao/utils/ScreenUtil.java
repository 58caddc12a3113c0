package com.briterel.dakahao.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸, read from the system display, so no context is needed.
 */
public class ScreenUtil {

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
