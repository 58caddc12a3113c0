/*
 * Callbacks for a problem tab. myProblem, myResponse and myCollect each deliver a different list
 * bean, and startlogin requests a re-login.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.AllMyProblemBean;
import com.briterel.dakahao.bean.MyProblemCollcetBaen;
import com.briterel.dakahao.bean.MyResponseBean;

public interface MyProblemItemView extends BaseView{

    void myProblem(AllMyProblemBean list);

    void myResponse(MyResponseBean list);

    void myCollect(MyProblemCollcetBaen list);

    void startlogin();
}
