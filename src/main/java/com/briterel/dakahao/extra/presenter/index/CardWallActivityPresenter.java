/*
 * Drives an activity-hosted card wall: stairClassify() loads classifications for a numeric
 * classify and a region, and indexFirst() and indexSecond() load card lists through the same index
 * endpoint. Each method builds its own Rx chain, applies the shared scheduler transformer, ends
 * when the activity lifecycle emits DESTROY, and reports to a CardWallView. The two index methods
 * send identical requests and differ only in which view callback receives the data, so the caller
 * chooses the callback by choosing the method. In all three, a non-zero code is dropped without
 * any view call; only stream errors reach showError().
 */
package com.briterel.dakahao.extra.presenter.index;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.ui.view.index.CardWallView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CardWallActivityPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public CardWallActivityPresenter(LifecycleProvider provider, Context mContext, CardWallView mView) {
        super(provider, mContext, mView);
        this.mView = getMvpView();
    }

    /**
     * Calls the secondClassify endpoint and reports through stairClassifySuccess(). The classify
     * is sent as its decimal string, so 12 becomes "12".
     */
    public void stairClassify(int classify, String province, String city, String district) {
        DakahaoApi
                .getInstance(getContext())
                .secondClassify(String.valueOf(classify), province, city, district)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanCard>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCard beanCard) {
                        // Only code 0 triggers a callback; there is no else branch, so a reply
                        // with any other code leaves the view unchanged and shows no error.
                        if (beanCard.getCode().equals(0)) {
                            ((CardWallView)mView).stairClassifySuccess(beanCard.getData());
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
     * Sends the six values unchanged to the index endpoint; page is a String here, so its
     * numbering and format are up to the caller. The data goes to indexFirstSuccess().
     */
    public void indexFirst(String province, String city, String district, String classify, String info, String page) {
        DakahaoApi
                .getInstance(getContext())
                .index(province, city, district, classify, info, page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanCardIndex>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCardIndex beanCard) {
                        if (beanCard.getCode().equals(0)) {
                            ((CardWallView)mView).indexFirstSuccess(beanCard.getData());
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
     * Same index request as indexFirst(), but its data goes to indexSecondSuccess(); each call is
     * its own subscription, so two calls in flight can answer in either order.
     */
    public void indexSecond(String province, String city, String district, String classify, String info, String page) {
        DakahaoApi
                .getInstance(getContext())
                .index(province, city, district, classify, info, page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanCardIndex>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCardIndex beanCard) {
                        // As in indexFirst(), a non-zero code produces no view call at all.
                        if (beanCard.getCode().equals(0)) {
                            ((CardWallView)mView).indexSecondSuccess(beanCard.getData());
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
