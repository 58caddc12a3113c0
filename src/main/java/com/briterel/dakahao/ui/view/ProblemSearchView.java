/*
 * Callback that delivers problem search results as a ProblemSearchBean.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemSearchBean;

public interface ProblemSearchView extends  BaseView{
    void showList(ProblemSearchBean list);

}
