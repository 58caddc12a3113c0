/*
 * A concrete BasePresenter subclass that declares no members of its own and inherits everything
 * unchanged.
 */
package com.briterel.dakahao.ui.presenter;

import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;

public class NullPresenter extends BasePresenter<BaseView> {

}
