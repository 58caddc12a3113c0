/*
 * Fetches the message count for an activity's view and forwards the reply to it. getMessageCount
 * does nothing when getProvider() is null. Otherwise the request ends on ActivityEvent.DESTROY,
 * each reply goes unchanged to showMessageCOunt on a view that must implement MessageCountView,
 * and failures are logged and then reported with showError.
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
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.ui.view.MessageCountView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MessageCountPresenter extends BasePresenter<BaseView> {
    /**
     * Captured during field initialization, after BasePresenter's constructor has stored the view.
     */
    private BaseView mView = getMvpView();

    public MessageCountPresenter(LifecycleProvider lifecycle, Context context, BaseView mvpView) {
        super(lifecycle, context, mvpView);
    }

    public void getMessageCount() {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).getMessageCount()
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<MesageCountBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        // No field of the bean is checked here, so login prompts or empty counts
                        // are left to the view to interpret.
                        @Override
                        public void onNext(@NonNull MesageCountBean messageCountBean) {
                            ((MessageCountView) mView).showMessageCOunt(messageCountBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            Log.i("dddd", "onError: " + throwable.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
