/*
 * Marker interface that adds no methods beyond those of BaseView.
 */
package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

public interface MessageView extends  BaseView {
}
