/*
 * Asks the API for the user's authorization state and hands the JSON reply to the view. checkAuth
 * binds the request to the fragment lifecycle, so the stream ends when the fragment emits DESTROY
 * and no result reaches a destroyed view.
 */
package com.briterel.dakahao.extra.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.ui.view.AuthFragmentView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AuthFragmentPresenter extends BasePresenter<BaseView> {

    /**
     * The view is read back through getMvpView after the base constructor has stored it.
     */
    private BaseView mView;

    public AuthFragmentPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView = getMvpView();
    }

    public void checkAuth() {
            // When there is no lifecycle provider, no request is sent.
            if (getProvider()!=null) {
                DakahaoApi.getInstance(getContext()).checkAuth()
                        .compose(getProvider().<JsonObject>bindUntilEvent(FragmentEvent.DESTROY))
                        .compose(RxSchedulers.<JsonObject>compose()).subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The view must implement AuthFragmentView, or this cast throws
                    // ClassCastException.
                    @Override
                    public void onNext(JsonObject object) {
                        ((AuthFragmentView) mView).checkAuth(object);
                    }

                    // Errors are dropped, so on failure the view receives no call at all.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
    }
}
