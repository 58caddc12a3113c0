/*
 * Sends the seven userAuth arguments, including three files, through DakahaoApi.authRealName and
 * reports the JSON reply, or null on failure, to UserAuthActivityView.auth.
 */
package com.briterel.dakahao.extra.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.ui.view.UserAuthActivityView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class UserAuthActivityPresenter extends BasePresenter<BaseView> {
    /**
     * Cached from getMvpView(); it must implement UserAuthActivityView, since both callbacks cast
     * to it.
     */
    private BaseView mView;

    public UserAuthActivityPresenter(LifecycleProvider provider, Context context, BaseView baseView) {
        super(provider, context, baseView);
        mView = getMvpView();
    }

    /**
     * 实名认证
     */

    public void userAuth(String birth, String name, String idCard, String sex, File handHeldPhoto, File idFront, File idBack) {
        if (getProvider() == null) {
            return;
        }

        // Bound to ActivityEvent.DESTROY rather than a fragment event, so the request is cut off
        // when the hosting activity is destroyed.
        DakahaoApi.getInstance(getContext()).authRealName(birth, name, idCard, sex, handHeldPhoto, idFront, idBack)
                .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<JsonObject>compose())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsObj) {
                        ((UserAuthActivityView)mView).auth(jsObj);
                        Log.i("USERAUTH", jsObj.toString());
                    }

                    // Any error calls auth with null, so auth must accept null as the failure
                    // signal; the throwable itself is not logged.
                    @Override
                    public void onError(Throwable e) {
                        ((UserAuthActivityView)mView).auth(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
