package com.briterel.dakahao.extra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识, sent with the list requests so the server can tell devices apart.
 */
public class DeviceUtils {

    private static final String PREFS = "device";
    private static final String KEY_ID = "unique_id";

    /**
     * The system's ANDROID_ID. A device without one gets a random id, made once and kept in the
     * app's preferences, so the same device always sends the same id.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
