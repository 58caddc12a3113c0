/*
 * One callback, invoked when publishing succeeds.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface PubView extends BaseView {
    void showPubSuccsee();
}
