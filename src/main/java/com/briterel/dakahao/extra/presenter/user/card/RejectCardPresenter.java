/*
 * Loads pages of the user's rejected cards and deletes them, reporting to a MyCardView. Both calls
 * bind their requests to the activity lifecycle, so the provider must emit ActivityEvent. Code 0
 * leads to myCard or deleteSuccess, and any other code or any failed request calls showError.
 * Listing and deleting are independent requests that share nothing but the view.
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
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.ui.view.card.MyCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * The user's rejected cards: a page of them and deleting one. The requests end at activity
 * DESTROY.
 */
public class RejectCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public RejectCardPresenter(LifecycleProvider provider, Context mContext, MyCardView mView) {
        super(provider, mContext, mView);
        // The field is typed BaseView, so myCard and deleteSuccess go through a cast to
        // MyCardView.
        this.mView = getMvpView();
    }

    /**
     * Page is zero-based.
     */
    public void myCard(int page) {
        // Unlike MyCardPresenter.myCard, there is no state argument: myRejectCard takes only the
        // zero-based page.
        DakahaoApi
                .getInstance(getContext())
                .myRejectCard(page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanMyCard>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanMyCard beanMyCard) {
                        // The whole BeanMyCard goes to the same myCard callback the other card
                        // lists use, so one view type can show any of them.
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

    /**
     * Sends the same delete request as MyCardPresenter.delete but stops at activity DESTROY.
     * position is carried through unchanged to deleteSuccess.
     */
    public void delete(final int id, final int position) {
        DakahaoApi
                .getInstance(getContext())
                .deleteCard(id)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> result) {
                        if (result.getCode() == 0) {
                            ((MyCardView) mView).deleteSuccess(id, position);
                        } else {
                            mView.showError();
                        }
                    }

                    // Errors and non-zero codes both end in showError.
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
