/*
 * Runs a paged card search filtered by keyword, classify and region, and delivers the matching
 * cards to a CardSearchView. The request is a single Rx chain that applies the shared scheduler
 * transformer and is cut off when the activity lifecycle reaches DESTROY, so the view is not
 * called after that event. Each reply ends at the view, either in searchSuccess() with the
 * response data or in showError().
 */
package com.briterel.dakahao.extra.presenter.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.ui.view.card.CardSearchView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CardSearchPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public CardSearchPresenter(LifecycleProvider provider, Context mContext, CardSearchView mView) {
        super(provider, mContext, mView);
        // The onNext callback casts this field to CardSearchView, so getMvpView() must return an
        // object of that type.
        this.mView = getMvpView();
    }

    /**
     * All six arguments go unchanged and in this order to the cardSearch endpoint; nothing is
     * validated or defaulted here, so page numbering and empty filters mean whatever the server
     * makes of them.
     */
    public void search(int page, String search, String classify, String province, String city, String district) {
        DakahaoApi
                .getInstance(getContext())
                .cardSearch(page, search, classify, province, city, district)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanCardIndex>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCardIndex beanCard) {
                        // Code 0 produces searchSuccess(). Any other code leads to showError().
                        if (beanCard.getCode().equals(0)) {
                            ((CardSearchView) mView).searchSuccess(beanCard.getData());
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors raised by the stream also lead to showError().
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
