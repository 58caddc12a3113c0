package com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal;

import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;
import com.briterel.dakahao.base.BasePresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Detail of one invite: a page of its records, fresh or appended.
 */
public interface MyInviteDetailView extends BaseView {

    void result(List<ResultInviteDetail> details, BasePresenter.LoadType loadType);
}
