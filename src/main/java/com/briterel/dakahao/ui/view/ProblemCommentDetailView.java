/*
 * Callbacks for a problem comment detail screen: the comment, Zan status, a posted reply and
 * re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemCommentBean;
import com.briterel.dakahao.bean.ProblemCommentRBean;
import com.briterel.dakahao.bean.StatusInfoBean;

public interface ProblemCommentDetailView    extends BaseView {

    void showComment(ProblemCommentRBean commentBean);

    void showZan(StatusInfoBean statusInfoBean);

    /**
     * Receives a ProblemCommentBean, a different type from the ProblemCommentRBean given to
     * showComment.
     */
    void showReply(ProblemCommentBean replyBean);

    void startlogin();

}
