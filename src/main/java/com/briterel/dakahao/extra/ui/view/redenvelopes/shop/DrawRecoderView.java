/*
 * Callback through which a presenter hands a shop's draw-record items to their screen, together
 * with a DrawRecoderPresenter.Type that tells the screen how to place them.
 */
package com.briterel.dakahao.extra.ui.view.redenvelopes.shop;

import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultDrawRecorder;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop.DrawRecoderPresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * A shop's draw records: a page, fresh or appended.
 */
public interface DrawRecoderView extends BaseView {

    void list(List<ResultDrawRecorder.Item> items, DrawRecoderPresenter.Type type);
}
