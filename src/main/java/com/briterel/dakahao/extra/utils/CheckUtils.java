package com.briterel.dakahao.extra.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.briterel.dakahao.utils.StringUtils;

import java.io.File;

/**
 * Form checks of the screens: each shows its message when the check fails.
 */
public class CheckUtils {

    private final Context context;

    public CheckUtils(Context context) {
        this.context = context;
    }

    public boolean isNotNull(TextView view, String message) {
        if (StringUtils.isEmpty(view.getText().toString())) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A picture counts as given when it was chosen now (file) or is already on the server (url).
     */
    public boolean isNotNull(File file, String url, String message) {
        if (file == null && StringUtils.isEmpty(url)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean isMobile(TextView view) {
        if (!view.getText().toString().trim().matches("1\\d{10}")) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
