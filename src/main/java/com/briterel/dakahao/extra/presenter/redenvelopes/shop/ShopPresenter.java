/*
 * Loads one shop's details by id from DakahaoApi and shows them in a ShopView. The request passes
 * through the RxSchedulers transformer and ends when the activity is destroyed. A response with
 * code 0 passes its data to detail(), while any other code or a stream error calls showError().
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.shop;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ShopPresenter extends BasePresenter<BaseView> {

    /**
     * Captured from getMvpView() once. onNext casts it to ShopView, which assumes it is the view
     * given to the constructor.
     */
    private BaseView mView;

    public ShopPresenter(LifecycleProvider provider, Context context, ShopView shopView) {
        super(provider, context, shopView);
        this.mView = getMvpView();
    }

    /**
     * Earlier requests are not cancelled by a new call, so each call made before destroy can
     * produce its own detail() or showError().
     */
    public void detailShop(int shopId){
        DakahaoApi.getInstance(getContext()).detailShop(shopId)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanShopDetail>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanShopDetail beanShopDetail) {
                        // There is no paging here, so the only branch is on the code. The else
                        // below makes a rejected response look the same as a failed request.
                        if(beanShopDetail.getCode()==0){
                            ((ShopView)mView).detail(beanShopDetail.getData());
                        }
                        else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Stream failures land here, and the view cannot tell them apart from a
                        // nonzero code.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
