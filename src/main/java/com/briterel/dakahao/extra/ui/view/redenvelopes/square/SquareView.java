package com.briterel.dakahao.extra.ui.view.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.google.gson.JsonObject;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Red envelope square: the user's info, the top list and the index list.
 */
public interface SquareView extends BaseView {

    void initUserInfo(JsonObject userInfo);

    void initTop(List<BeanPacketIndex.BeanResult> top);

    void initIndex(List<BeanPacketIndex.BeanResult> index);
}
