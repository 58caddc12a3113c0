package com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal;

import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.presenter.redenvelopes.account.personal.QuanPresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * My coupons: a page of the list or of a search, fresh or appended.
 */
public interface PersonalQuanView extends BaseView {

    void result(List<ResultQuan.Item> items, QuanPresenter.Type type);
}
