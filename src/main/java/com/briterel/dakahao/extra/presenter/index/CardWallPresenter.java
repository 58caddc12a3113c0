/*
 * Drives a fragment-hosted card wall with four independent requests: top-level classifications by
 * region, two index loads with the same parameters, and region advertisements. Every chain applies
 * the shared scheduler transformer, is bound to FragmentEvent.DESTROY and reports to the
 * CardWallView given to the constructor. The index methods send identical requests and differ only
 * in the callback that receives the data, indexFirstSuccess() or indexSecondSuccess(). Error
 * handling is not uniform: advertising() shows an error for a non-zero code, while the other three
 * ignore such a reply and call showError() only when the stream itself fails.
 */
package com.briterel.dakahao.extra.presenter.index;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.ui.view.index.CardWallView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CardWallPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public CardWallPresenter(LifecycleProvider provider, Context mContext, CardWallView mView) {
        super(provider, mContext, mView);
        // Every onNext below casts this field to CardWallView, so getMvpView() must return an
        // object of that type.
        this.mView = getMvpView();
    }

    /**
     * Unlike the activity version, this calls the stairClassify endpoint with the region codes
     * only, without a numeric classify.
     */
    public void stairClassify(String province, String city, String district) {
        DakahaoApi
                .getInstance(getContext())
                .stairClassify(province, city, district)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BeanCard>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCard beanCard) {
                        // A non-zero code falls through with no callback and no error shown.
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
     * The six strings, page included, pass unchanged to the index endpoint; the data reaches
     * indexFirstSuccess() only for code 0.
     */
    public void indexFirst(String province, String city, String district, String classify, String info, String page) {
        DakahaoApi
                .getInstance(getContext())
                .index(province, city, district, classify, info, page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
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
     * Identical request to indexFirst(); only the callback differs. Two calls in flight are
     * separate subscriptions, and nothing here orders their replies.
     */
    public void indexSecond(String province, String city, String district, String classify, String info, String page) {
        DakahaoApi
                .getInstance(getContext())
                .index(province, city, district, classify, info, page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BeanCardIndex>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanCardIndex beanCard) {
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

    /**
     * The same advertising request as in AdvertisingPresenter, delivered to the card wall view, so
     * one presenter serves both the card lists and the ads for this view.
     */
    public void advertising(String province, String city, String district) {
        DakahaoApi
                .getInstance(getContext())
                .advertising(province, city, district)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Result<List<BeanAdvertising>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<List<BeanAdvertising>> beanAdvertisings) {
                        // Unlike the index callbacks in this class, a non-zero code here does call
                        // showError().
                        if (beanAdvertisings.getCode().equals(0)) {
                            ((CardWallView)mView).advertisingSuccess(beanAdvertisings.getData());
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
