/*
 * Loads a shop's hongbao list one page at a time, either plain or filtered by keyword. Each page
 * goes to ShopHongbaoView with a Type that says which kind of page it is. Both methods call
 * DakahaoApi's hongBaoList overloads, apply the shared RxSchedulers transformer and end at
 * ActivityEvent.DESTROY. The page number captured by each observer decides between a first-page
 * and a later-page label, and network or parse failures call showError() on the view.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopHongbaoView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyShopHongbaoPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The casts to ShopHongbaoView in both methods expect getMvpView() to return the view given
     * here.
     */
    public MyShopHongbaoPresenter(LifecycleProvider provider, Context context, ShopHongbaoView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * This is this class's own Type; ShopHongbaoView.result is handed values of this enum, not
     * DrawRecoderPresenter.Type. Plain lists use FRESH and LOADMORE, and searches use SEARCHRESH
     * and SEARCHLOADMORE.
     */
    public enum Type{
        FRESH,LOADMORE,SEARCHRESH,SEARCHLOADMORE
    }

    /**
     * 红包
     */
    public void hongbaoList(int info,final int page){
        DakahaoApi.getInstance(getContext())
                .hongBaoList(info,page)
                .compose(RxSchedulers.<ResultShopHongBao>compose())
                .compose(getProvider().<ResultShopHongBao>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultShopHongBao>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultShopHongBao resultShopHongBao) {
                        Log.i(TAG, resultShopHongBao.toString());
                        // Only code 0 reaches the view: page 0 is sent as FRESH and any other page
                        // as LOADMORE. Other codes are dropped without a call.
                        if (resultShopHongBao.getCode()==0){
                            if (page==0) {
                                ((ShopHongbaoView) mView).result(resultShopHongBao.getData(), Type.FRESH);
                            }else {
                                ((ShopHongbaoView) mView).result(resultShopHongBao.getData(), Type.LOADMORE);
                            }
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
     * 搜索红包
     */
    public void hongbaoSearchList(int info,final int page,String keyword){
        // The three-argument hongBaoList overload adds the keyword, while info and page are passed
        // as in hongbaoList.
        DakahaoApi.getInstance(getContext())
                .hongBaoList(info,page,keyword)
                .compose(RxSchedulers.<ResultShopHongBao>compose())
                .compose(getProvider().<ResultShopHongBao>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultShopHongBao>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultShopHongBao resultShopHongBao) {
                        Log.i(TAG, resultShopHongBao.toString());
                        // This branch does not check getCode(), so whatever getData() holds is
                        // delivered for every answer. It goes as SEARCHRESH for page 0 and
                        // SEARCHLOADMORE otherwise; for example, page 2 gives SEARCHLOADMORE.
                        if (page==0) {
                            ((ShopHongbaoView) mView).result(resultShopHongBao.getData(), Type.SEARCHRESH);
                        }else {
                            ((ShopHongbaoView) mView).result(resultShopHongBao.getData(), Type.SEARCHLOADMORE);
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
