package com.briterel.dakahao.extra.ui.view.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.google.gson.JsonObject;
import com.briterel.dakahao.base.BaseView;

/**
 * Open a red envelope: its detail or the error code, the answer to accepting it, and the video verification code.
 */
public interface HongBaoDetailView extends BaseView {

    void detail(BeanHongBaoDetail.Bean detail);

    void error(int code, String msg);

    void accept(JsonObject result);

    void acceptError(String msg);

    void initCodeSuccess(String code);

    void initCodeError(String msg);
}
