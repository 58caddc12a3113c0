/*
 * Handles two authorization requests for an activity. checkAuthCondition loads the authorization
 * conditions, and authDaka submits the authorization. Both follow the same path: show a loading
 * message, call DakahaoApi only when a lifecycle provider exists, bind the stream to the
 * activity's DESTROY event and apply RxSchedulers. Each JSON reply then goes to the matching
 * DakaAuthActivityView method, and the inherited sweetAlertDialog is dismissed when the stream
 * errors or completes. Neither method depends on the other, so this class needs no order between
 * them.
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
import com.briterel.dakahao.extra.ui.view.DakaAuthActivityView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DakaAuthActivityPresenter extends BasePresenter<BaseView> {
    /**
     * The view is read back through getMvpView after the base constructor has stored it.
     */
    private BaseView mView;

    public DakaAuthActivityPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView = getMvpView();
    }


    public void checkAuthCondition() {
        showLoading("正在加载认证条件");
            if (getProvider()!=null) {
                DakahaoApi.getInstance(getContext()).checkAuthCondition()
                        .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<JsonObject>compose())
                        .subscribe(new Observer<JsonObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // The view must implement DakaAuthActivityView, or this cast throws
                            // ClassCastException.
                            @Override
                            public void onNext(JsonObject object) {
                                ((DakaAuthActivityView) mView).checkAuthCondition(object);
                            }

                            // Either terminal event closes the dialog; error details go nowhere,
                            // so the view hears nothing on failure.
                            @Override
                            public void onError(Throwable e) {
                                sweetAlertDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                sweetAlertDialog.dismiss();
                            }
                        });
            }
    }

    /**
     * Follows the same steps as checkAuthCondition but with the authDaka endpoint and view
     * callback; it takes no arguments.
     */
    public void authDaka(){
        showLoading("正在认证");
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext()).authDaka()
                    .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<JsonObject>compose())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JsonObject object) {
                            ((DakaAuthActivityView) mView).authDaka(object);
                        }

                        // As in checkAuthCondition, errors only dismiss the dialog.
                        @Override
                        public void onError(Throwable e) {
                            sweetAlertDialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            sweetAlertDialog.dismiss();
                        }
                    });
        }
    }
}
