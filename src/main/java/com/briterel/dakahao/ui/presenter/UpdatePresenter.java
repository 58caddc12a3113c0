/*
 * Checks for an app update and fetches splash-screen ad data, handing each result to a view that
 * must also implement UpdateView. Each request is bound to the activity lifecycle with
 * bindUntilEvent(DESTROY), so it is dropped once the activity is destroyed. It then passes through
 * the RxSchedulers transformer. Any failure on either request ends in showError.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.UpdateBean;
import com.briterel.dakahao.extra.bean.BeanSplashAd;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.ui.view.UpdateView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class UpdatePresenter extends BasePresenter<BaseView> {

    /**
     * Taken from getMvpView in the constructor; success callbacks cast it to UpdateView.
     */
    private BaseView mView;

    public UpdatePresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView = getMvpView();
    }

    /**
     * Requests update information and passes the parsed UpdateBean straight to showUpdate. This
     * presenter does not decide whether an update is needed.
     */
    public void checkUpdate() {
        // With no lifecycle provider, no check is made and the view gets no callback.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .CheckUpdate()
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<UpdateBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull UpdateBean updateBean) {
                            ((UpdateView) mView).showUpdate(updateBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Fetches the splash ad wrapped in a Result. Only the data part reaches the view, and only
     * when the result code allows it.
     */
    public void splashSpread() {
        DakahaoApi.getInstance(getContext())
                .splashSpread()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<Result<BeanSplashAd>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<BeanSplashAd> result) {
                        Log.i(TAG, result.toString());
                        // Code 0 is the only accepted code. Any other code is logged above and
                        // ends without a view call, so the splash screen hears nothing for it.
                        if (result.getCode() == 0) {
                            ((UpdateView) mView).splashSpread(result.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing errors, unlike a non-zero code, do reach the view as
                        // showError.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
