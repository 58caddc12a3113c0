/*
 * One callback for a successful publish, carrying position and fromread.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface PubProblemView extends BaseView {
    void showPubSuccess(int position, int fromread);
}
