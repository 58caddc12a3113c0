package com.briterel.dakahao.extra.ui.view;

import com.briterel.dakahao.extra.bean.BeanSearchItem;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Search screen: the suggestions found for the typed keyword.
 */
public interface SearchView extends BaseView {

    void showSearchKey(List<BeanSearchItem> list, String keyword);
}
