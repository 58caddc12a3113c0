/*
 * Receives the outcome of a QQ or Qzone share and shows one toast for each outcome through
 * ToastUtils, using the context given at construction.
 */
package com.briterel.dakahao.utils;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享回调: tells the user how a share to QQ or Qzone ended.
 */
public class MyUiLinstener implements IUiListener {

    /**
     * Held for the toasts, so it stays referenced as long as this listener is.
     */
    private Context context;

    public MyUiLinstener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.getInstance().showToast(context, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.getInstance().showToast(context, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.getInstance().showToast(context, "取消分享");
    }
}
