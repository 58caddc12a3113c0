/*
 * Reads the current shop's details and submits a new shop, passing each raw Gson JsonObject answer
 * straight to ShopView. Both calls are skipped when no lifecycle provider exists, and both end at
 * ActivityEvent.DESTROY. No answer code is checked here, so any decision on success or server-side
 * failure is left to the view. Only transport or parse errors go to showError().
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShop;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyShopPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The casts to ShopView in both methods expect getMvpView() to return the view given here.
     */
    public MyShopPresenter(LifecycleProvider provider, Context context, ShopView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * 店铺信息
     */
    public void shopInfo(){
        // A missing provider means the request is not made and the view receives nothing.
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext())
                    .shopInfo()
                    .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<JsonObject>compose())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull JsonObject jsonObject) {
                            ((ShopView)mView).initInfo(jsonObject);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The stack trace is printed before the generic error is shown, which
                            // keeps the cause visible in the log.
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }


    /**
     * 创建
     */
    public void createShop(BeanShop beanShop){
        // The BeanShop is sent as given. The answer is reported through update rather than
        // initInfo, so the two answers arrive at the view by different callbacks.
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext())
                    .createShop(beanShop)
                    .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<JsonObject>compose())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull JsonObject jsonObject) {
                            ((ShopView)mView).update(jsonObject);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
