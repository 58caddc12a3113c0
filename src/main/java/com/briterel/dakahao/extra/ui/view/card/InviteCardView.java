package com.briterel.dakahao.extra.ui.view.card;

import com.briterel.dakahao.extra.bean.card.BeanCardShare;
import com.briterel.dakahao.base.BaseView;

/**
 * Invite card screen: the business discount data to show and share.
 */
public interface InviteCardView extends BaseView {

    void inviteCard(BeanCardShare cardShare);
}
