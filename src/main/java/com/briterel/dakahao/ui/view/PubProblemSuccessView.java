/*
 * One callback, invoked when the delete request succeeds.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface PubProblemSuccessView extends BaseView {

    void showDeleteSuccess();
}
