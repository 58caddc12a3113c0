/*
 * Callback that delivers search results as a HomeSearchBean to the search screen.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeSearchBean;

public interface HomeSearchView extends BaseView {
    void showSearchList(HomeSearchBean homeSearch);

}
