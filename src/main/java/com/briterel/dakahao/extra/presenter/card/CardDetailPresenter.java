/*
 * Loads one card's detail from the API by its id and hands the result to a CardDetailView. The
 * request is built as one Rx chain: the DakahaoApi call, the shared RxSchedulers transformer, then
 * a binding that ends the stream when the activity lifecycle emits DESTROY, so no view callback
 * runs after that event. Only a response whose code is 0 reaches the detail callback; any other
 * code, and any stream error, goes to showError().
 */
package com.briterel.dakahao.extra.presenter.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanCardDetail;
import com.briterel.dakahao.extra.ui.view.card.CardDetailView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CardDetailPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public CardDetailPresenter(LifecycleProvider provider, Context mContext, CardDetailView mView) {
        super(provider, mContext, mView);
        // onNext casts this stored view to CardDetailView, so whatever getMvpView() returns must
        // be of that type or the cast throws.
        this.mView = getMvpView();
    }

    public void detail(int cardId) {
        DakahaoApi
                .getInstance(getContext())
                .cardDetail(cardId)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanCardDetail>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCardDetail beanCardDetail) {
                        // The null test comes first so a missing code counts as a failure instead
                        // of being unboxed in the == 0 comparison; for example a null code and a
                        // code of 3 both lead to showError().
                        if (beanCardDetail.getCode() != null && beanCardDetail.getCode() ==0) {
                            ((CardDetailView)mView).detail(beanCardDetail.getData());
                        } else {
                            mView.showError();
                        }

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
