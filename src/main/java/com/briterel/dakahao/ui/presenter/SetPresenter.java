/*
 * Sends the exit request once and reports the result to the view: non-null data in the response
 * counts as success and calls showExit, and anything else calls showError. The request is made
 * only when a lifecycle provider exists, and it is disposed at DESTROY.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.SetView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/*设置页面*/
public class SetPresenter extends BasePresenter<BaseView> {
    private BaseView mView;

    public SetPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        // The view kept is the one returned by the base class, and showExit needs it to be a
        // SetView.
        this.mView = getMvpView();
    }

    public void exit() {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).exit()
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean baseData) {
                            try {
                                // A failed cast to SetView lands in the catch, so the user still
                                // sees the generic error.
                                if (baseData.getData() != null) {
                                    ((SetView) mView).showExit();
                                } else {
                                    ((SetView) mView).showError();
                                }
                            } catch (Exception e) {
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Network or parsing failures show the same generic error as a
                            // response without data.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
