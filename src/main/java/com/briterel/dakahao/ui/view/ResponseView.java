/*
 * Callbacks for a completed response and for the URL of an upload.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface ResponseView extends BaseView {

   void showSuccess();

    void showUpLoadSuccess(String url);
}
