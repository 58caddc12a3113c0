/*
 * Runs three card requests for one card list through DakahaoApi: loading a page, refreshing a card
 * and deleting one. Each call binds its request to the fragment lifecycle, so it needs a provider
 * that emits FragmentEvent, and maps the answer to a MyCardView callback. Code 0 means success in
 * all three, and refreshCard adds a separate branch for 2078. Every other code, and any failed
 * request, ends in showError, so the view cannot tell a server refusal from a network failure. No
 * state is kept between calls.
 */
package com.briterel.dakahao.extra.presenter.user.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.ResultStr;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.ui.view.card.MyCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * The user's cards in one state (MyCardFragment's "info"): a page of them, refreshing one (paid,
 * code 2078 when the balance is too low) and deleting one. The requests end at fragment DESTROY.
 */
public class MyCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public MyCardPresenter(LifecycleProvider provider, Context mContext, MyCardView mView) {
        super(provider, mContext, mView);
        // Stored as BaseView, so the list, refresh and delete callbacks go through a cast to
        // MyCardView, the type the constructor takes.
        this.mView = getMvpView();
    }

    /**
     * Page is zero-based; info is the card state the list shows.
     */
    public void myCard(int page, String info) {
        // Page and info go to the API unchanged. When the code is 0, the whole BeanMyCard is
        // handed to the view, not just its list.
        DakahaoApi
                .getInstance(getContext())
                .myCard(page, info)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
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

    /**
     * The card id and its row position go back to the view with the answer.
     */
    public void refreshCard(final int id, final int position) {
        // id and position are final so the anonymous observer can capture them. They come back
        // unchanged in the callback, so the view knows which row the answer concerns.
        DakahaoApi
                .getInstance(getContext())
                .refreshCard(id)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResultStr>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Example: code 0 calls refreshSuccess, code 2078 calls refresh2078, and code
                    // 1 falls through to showError.
                    @Override
                    public void onNext(@NonNull ResultStr resultStr) {
                        // 2078: the balance does not cover the refresh.
                        if (resultStr.getCode() == 0) {
                            ((MyCardView) mView).refreshSuccess(id, position);
                        } else if (resultStr.getCode() == 2078) {
                            ((MyCardView) mView).refresh2078(id, position);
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
     * Deletes a card by id. As in refreshCard, position is only carried through to deleteSuccess
     * so the view can address the row.
     */
    public void delete(final int id, final int position) {
        DakahaoApi
                .getInstance(getContext())
                .deleteCard(id)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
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

                    // A network or parsing failure takes the same showError path as a non-zero
                    // code.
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
