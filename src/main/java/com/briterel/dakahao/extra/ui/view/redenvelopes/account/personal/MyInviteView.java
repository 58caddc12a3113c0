package com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal;

import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.base.BasePresenter;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * My invites: a page of invited users, fresh or appended.
 */
public interface MyInviteView extends BaseView {

    void result(List<BeanMyInvite> invites, BasePresenter.LoadType loadType);
}
