package com.briterel.dakahao.extra.ui.view;

import com.google.gson.JsonObject;
import com.briterel.dakahao.extra.bean.search.BeanSearchUser;
import com.briterel.dakahao.base.BaseView;

/**
 * One search tab (general, article, video, user): its results, the follow answer for a listed user, and a request to log in first.
 */
public interface SearchTypeView extends BaseView {

    void showSearchKey(JsonObject result);

    void startlogin();

    void showCollectResult(int position, BeanSearchUser.SearchUserItem item);
}
