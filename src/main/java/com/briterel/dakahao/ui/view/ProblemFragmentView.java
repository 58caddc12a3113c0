/*
 * Callbacks for the problem list fragment: the problem list and the user info.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemListBaen;
import com.briterel.dakahao.bean.UserInfoBean;

public interface ProblemFragmentView extends BaseView{

    void showProblemList(ProblemListBaen listBaen);

    void showUserInfo(UserInfoBean userInfo);
}
