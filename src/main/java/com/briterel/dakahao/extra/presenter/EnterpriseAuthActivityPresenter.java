/*
 * Serves the enterprise authorization screen. checkAuthCondition fetches the authorization state,
 * while reAuth and reAuthService each send a reAuth request for a given type. Each method sends
 * one DakahaoApi request bound to the activity's DESTROY event, applies RxSchedulers, and hands
 * the JSON reply to the EnterpriseAuthActivity held as the view. No loading dialog is shown here,
 * and every onError is empty, so a failure leaves the screen unchanged.
 */
package com.briterel.dakahao.extra.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.ui.activity.author.daka.EnterpriseAuthActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EnterpriseAuthActivityPresenter extends BasePresenter<BaseView> {

    /**
     * The view is read back through getMvpView after the base constructor runs.
     */
    private BaseView mView;

    public EnterpriseAuthActivityPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView = getMvpView();
    }


    /**
     * Calls the checkAuth endpoint, the same one AuthFragmentPresenter.checkAuth uses, and routes
     * the reply to the activity's checkAuthCondition.
     */
    public void checkAuthCondition() {
            if (getProvider()!=null) {
                DakahaoApi.getInstance(getContext()).checkAuth()
                        .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<JsonObject>compose())
                        .subscribe(new Observer<JsonObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // The view must be an EnterpriseAuthActivity instance itself, not only
                            // some BaseView, or this cast throws ClassCastException.
                            @Override
                            public void onNext(JsonObject object) {
                                ((EnterpriseAuthActivity) mView).checkAuthCondition(object);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

    }
    /**
     * Needs a non-null lifecycle provider, because getProvider() is used here without the null
     * check that checkAuthCondition makes.
     */
    public void reAuth(String type){
        DakahaoApi.getInstance(getContext()).reAuth(type).compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<JsonObject>compose())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The reply goes to the activity's reAuth, under the same cast requirement.
                    @Override
                    public void onNext(JsonObject object) {
                        ((EnterpriseAuthActivity) mView).reAuth(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same reAuth request with type as reAuth does; only the receiving view method
     * differs, so the activity can handle the two replies differently. It has the same non-null
     * provider requirement.
     */
    public void reAuthService(String type) {
        DakahaoApi.getInstance(getContext()).reAuth(type).compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<JsonObject>compose())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject object) {
                        ((EnterpriseAuthActivity) mView).reAuthService(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
