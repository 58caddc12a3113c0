/*
 * Stand-in for the QQ SDK (com.tencent.tauth), not served: the answer of a QQ sign-in, share or
 * user-info call.
 */
package com.tencent.tauth;

public interface IUiListener {
    /** response is an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
