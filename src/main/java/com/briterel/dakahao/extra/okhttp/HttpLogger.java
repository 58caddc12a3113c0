/*
 * Plugs into OkHttp's HttpLoggingInterceptor as its Logger and writes each message it is given to
 * logcat at debug level under one tag.
 */
package com.briterel.dakahao.extra.okhttp;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public HttpLogger() {
    }

    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
