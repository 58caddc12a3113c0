/*
 * Callbacks for a home detail screen: detail data, Zan results, collection state, posted and
 * further comments, downloaded GIF paths and re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;

public interface HomeDetailView extends BaseView {


    void showDetail(HomeDetailBean homeDetail);
    void showZan(int type, StatusInfoBean statusInfoBean);
    /**
     * Unlike showZan, this identifies the affected entry by its list position rather than by a
     * type code.
     */
    void showZanPl(int position, StatusInfoBean statusInfoBean);
    void showInfoCollected(String error);
    void showCollectTrue(String data);


    void showPl(PlBean data);
    void showCommentMore(HomeCommentMoreBean commentMore);

    /**  下载下来的GIF路径*/
    void showDownloadedGif(String path);

    /**  登录失败，需要重新登录*/
    void startlogin();

}
