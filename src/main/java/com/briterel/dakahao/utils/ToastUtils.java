package com.briterel.dakahao.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具。One Toast is reused, so a new message replaces the one still on screen instead of
 * queueing behind it.
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * Shows msg for the short duration. The Toast is made from the application context, so it does
     * not hold the calling screen.
     */
    public void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
