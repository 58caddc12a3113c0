/*
 * Callbacks for a response detail screen: the AnswerDetail, its comments, a posted ProblemPlBean,
 * collect confirmation, downloaded GIF paths and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.AnswerDetail;
import com.briterel.dakahao.bean.ProblemComment;
import com.briterel.dakahao.bean.ProblemPlBean;

public interface ProblemResponseDetailView   extends BaseView {
    void showDetail(AnswerDetail detail);
    void showComment(ProblemComment comment);
    void showPl(ProblemPlBean plBean);
    void showCollectTrue(String data);
    /**  下载下来的GIF路径*/
    void showDownloadedGif(String path);
    /**  登录失败，需要重新登录*/
    void startlogin();


}
