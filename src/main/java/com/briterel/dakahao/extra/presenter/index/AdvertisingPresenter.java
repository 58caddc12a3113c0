/*
 * Requests the advertisements for a province, city and district and gives the list to an
 * AdvertisingView. The request is bound to FragmentEvent.DESTROY rather than an activity event, so
 * the provider passed in must emit fragment lifecycle events for the stream to be cut off when the
 * fragment is destroyed. A code of 0 hands the list to advertisingSuccess(); other codes and
 * stream errors call showError().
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
import com.briterel.dakahao.extra.ui.view.index.AdvertisingView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AdvertisingPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public AdvertisingPresenter(LifecycleProvider provider, Context mContext, AdvertisingView mView) {
        super(provider, mContext, mView);
        // onNext casts this field to AdvertisingView, so getMvpView() must return an object of
        // that type.
        this.mView = getMvpView();
    }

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
                        // equals(0) boxes the literal and compares values, so only a code of
                        // exactly 0 counts as success; whatever getData() returns, an empty list
                        // included, is passed to the view.
                        if (beanAdvertisings.getCode().equals(0)) {
                            ((AdvertisingView)mView).advertisingSuccess(beanAdvertisings.getData());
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
