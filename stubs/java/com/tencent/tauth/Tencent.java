/*
 * Stand-in for the QQ SDK (com.tencent.tauth), not served: a sign-in and share service, not
 * rebuilt. No QQ app or QQ server is reachable here, so it never signs in by itself: login,
 * shareToQQ and shareToQzone answer onError, as the SDK does when QQ is absent. A session exists
 * only once the caller sets an open id and an access token (as from QQ's answer in
 * handleResultData).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The SDK's error code of every call that needs the QQ app (login returns it). */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    /** Extra of a result Intent holding QQ's answer as a JSON text (what handleResultData reads). */
    public static final String EXTRA_RESPONSE = "response";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Answers onError: there is no QQ app to sign in with. Returns the SDK's error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        answerNoQQ(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** expiresIn in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerNoQQ(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNoQQ(listener);
    }

    /** Nothing was started by this stand-in, so no request code is its own: false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Hands QQ's answer in data (EXTRA_RESPONSE) to onComplete; with none, onCancel. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError("Bad response"));
        }
        return true;
    }

    static void answerNoQQ(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError("QQ is not installed"));
            }
        });
    }
}
