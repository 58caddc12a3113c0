package com.briterel.dakahao.base;

/**
 * Common view contract of the presenters: every request failure ends in showError.
 */
public interface BaseView {

    void showError();
}
