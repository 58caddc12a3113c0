/*
 * Callbacks for a problem detail screen: collect status, the problem detail, its response list,
 * downloaded GIF paths and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemDetailBean;
import com.briterel.dakahao.bean.ProblemResponseListBean;
import com.briterel.dakahao.bean.StatusBaen;

public interface ProblemDetailView extends  BaseView {

    /**
     * Receives a StatusBaen, not the StatusInfoBean that other views use for status results.
     */
    void showCollcet(StatusBaen baen);
    void showProblemDetail(ProblemDetailBean problemDetail);
    void showProblemResponseList(ProblemResponseListBean list);
    /**  下载下来的GIF路径*/
    void showDownloadedGif(String path);

    /**  登录失败，需要重新登录*/
    void startlogin();

}
