/*
 * Callbacks that deliver comment detail, Zan status, reply and loaded-comment results to a comment
 * screen, plus a re-login signal.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.CommentDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.bean.comment.BeanResultComment;

public interface CommentView extends BaseView{


    void showZan(StatusInfoBean statusInfoBean);
    /**
     * This second Zan variant also receives a type code with the status result.
     */
    void showZanSecond(int type,StatusInfoBean statusInfoBean);

    void showDetail(CommentDetailBean commentDetailBean);

    void replyPl(PlBean plBean);

    void startlogin();

    void loadComment(BeanResultComment beanResultComment);
}
