package com.briterel.dakahao.base;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the presenters. The provider is the activity or fragment whose lifecycle ends the
 * requests (bindUntilEvent), the view is the screen the results go to.
 */
public class BasePresenter<V> {

    protected String TAG = getClass().getSimpleName();
    private LifecycleProvider provider;
    private Context context;
    private V mvpView;
    protected SweetAlertDialog sweetAlertDialog;

    /**
     * Whether a list result replaces the list (a first load or a refresh) or is appended to it,
     * for a plain list or a search.
     */
    public enum LoadType {
        FRESH, LOADMORE, SEARCHRESH, SEARCHLOADMORE
    }

    public BasePresenter() {
    }

    public BasePresenter(Context context, V view) {
        this(null, context, view);
    }

    public BasePresenter(LifecycleProvider provider, Context context, V view) {
        this.provider = provider;
        this.context = context;
        this.mvpView = view;
    }

    public LifecycleProvider getProvider() {
        return provider;
    }

    public Context getContext() {
        return context;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * Shows a progress dialog with the message; the request that follows dismisses it.
     */
    protected void showLoading(String message) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(message);
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }
}
