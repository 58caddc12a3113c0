/*
 * Loads one page of the user's draft cards from DakahaoApi and reports the result to the view.
 * draftsCard builds the request, binds it to the activity lifecycle and subscribes. A response
 * with code 0 goes to MyCardView.myCard, and any other code or a failed request goes to showError.
 * Nothing is kept between calls, so each page is a separate request.
 */
package com.briterel.dakahao.extra.presenter.user.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.ui.view.card.MyCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * The user's draft cards, a page at a time. The request ends at activity DESTROY.
 */
public class DraftsCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public DraftsCardPresenter(LifecycleProvider provider, Context mContext, MyCardView mView) {
        super(provider, mContext, mView);
        // The field is typed BaseView, so myCard needs a cast; the constructor only accepts a
        // MyCardView.
        this.mView = getMvpView();
    }

    /**
     * Page is zero-based.
     */
    public void draftsCard(int page) {
        // bindUntilEvent ends the stream when the activity reaches DESTROY, so no callback reaches
        // a destroyed view; the provider must therefore emit ActivityEvent.
        DakahaoApi
                .getInstance(getContext())
                .draftsCard(page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanMyCard>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanMyCard beanMyCard) {
                        if (beanMyCard.getCode() == 0) {
                            ((MyCardView) mView).myCard(beanMyCard);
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
