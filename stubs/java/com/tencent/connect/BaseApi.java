/*
 * Stand-in for the QQ SDK (com.tencent.connect), not served: a call to QQ's server for the
 * signed-in user. That server is not reachable here, so every answer is onError (with no session,
 * the SDK's "not signed in" error).
 */
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

abstract class BaseApi {
    private final QQToken token;

    BaseApi(QQToken token) {
        this.token = token;
    }

    void ask(final IUiListener listener) {
        final UiError error = token.isSessionValid()
                ? new UiError("QQ server is not reachable")
                : new UiError("Not signed in to QQ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
