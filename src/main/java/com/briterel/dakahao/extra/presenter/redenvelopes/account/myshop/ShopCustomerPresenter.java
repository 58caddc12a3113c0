/*
 * Loads a shop's customer list one page at a time and hands each page, its Type and the server's
 * count to ShopCustomerView. The request is skipped without a lifecycle provider. It is bound to
 * the fragment lifecycle, so it ends at FragmentEvent.DESTROY. It reuses DrawRecoderPresenter.Type
 * for the page label rather than declaring its own enum.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopCustomerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ShopCustomerPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The casts to ShopCustomerView expect getMvpView() to return the view given here.
     */
    public ShopCustomerPresenter(LifecycleProvider provider, Context context, ShopCustomerView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * info and pageIndex go to shopCustomerList unchanged. pageIndex is final so the observer can
     * read it when the answer arrives.
     */
    public void customerList(int info,final int pageIndex){
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext())
                    .shopCustomerList(info,pageIndex)
                    .compose(getProvider().<ResultShopCustomer>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<ResultShopCustomer>compose())
                    .subscribe(new Observer<ResultShopCustomer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ResultShopCustomer resultShopCustomer) {
                            Log.i(TAG, resultShopCustomer.toString());
                            // Only code 0 updates the view. Page 0 is labelled FRESH and later
                            // pages LOADMORE. getCount() is passed on both branches, so the view
                            // receives the count with every page.
                            if (resultShopCustomer.getCode()==0){
                                if (pageIndex==0) {
                                    ((ShopCustomerView) mView).update(resultShopCustomer.getData(), DrawRecoderPresenter.Type.FRESH, resultShopCustomer.getCount());
                                }else {
                                    ((ShopCustomerView) mView).update(resultShopCustomer.getData(), DrawRecoderPresenter.Type.LOADMORE, resultShopCustomer.getCount());
                                }
                            }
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
