/*
 * Stand-in for the QQ SDK (com.tencent.connect), not served: asks QQ's server for the signed-in
 * user's profile; answered as BaseApi says.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo extends BaseApi {
    public UserInfo(Context context, QQToken token) {
        super(token);
    }

    public void getUserInfo(IUiListener listener) {
        ask(listener);
    }
}
