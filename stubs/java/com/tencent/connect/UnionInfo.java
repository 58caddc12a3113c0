/*
 * Stand-in for the QQ SDK (com.tencent.connect), not served: asks QQ's server for the union id of
 * the signed-in user; answered as BaseApi says.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UnionInfo extends BaseApi {
    public UnionInfo(Context context, QQToken token) {
        super(token);
    }

    public void getUnionId(IUiListener listener) {
        ask(listener);
    }
}
