/*
 * A single callback the presenter fires to show the exit result.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface SetView extends BaseView {
    void showExit();
}
