package com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal;

import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.base.BasePresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * My red envelopes: a page of the list or of a search, fresh or appended.
 */
public interface PersonalHongbaoView extends BaseView {

    void result(List<ResultHongbao.Item> items, BasePresenter.LoadType loadType);
}
