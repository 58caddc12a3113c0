/*
 * Lazily builds a single instance over the application context and wraps reads and writes of the
 * preferences file. Each put commits at once, synchronously, through the shared editor.
 */
package com.briterel.dakahao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.constants.Constants;

/**
 * The app's one preferences file (Constants.SP, the file the web pages read the cookie from).
 * getString(key) answers null for a missing key: a null "cookie" means logged out.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;
    /**
     * Public and shared: every put goes through this one editor, so any edit made on it directly
     * without a commit is saved by the next put.
     */
    public final SharedPreferences.Editor editor;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            // Needs DakhApplocation's instance to exist before the first call.
            instance = new SharedPreferencesUtil(DakhApplocation.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes to disk on the calling thread and returns only when the write is done.
        editor.putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }
}
