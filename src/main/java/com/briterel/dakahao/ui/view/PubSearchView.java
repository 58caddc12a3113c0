/*
 * Callback that delivers ProblemSearchBean results, the same bean ProblemSearchView receives.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemSearchBean;

public interface PubSearchView extends BaseView {
    void showSearchList(ProblemSearchBean homeSearch);

}
