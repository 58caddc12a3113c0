/*
 * Loads the shop's quan list page by page, either plain or searched by keyword, and applies a
 * discount to one item, reporting each result to ShopQuanView. Each request goes through
 * DakahaoApi with the shared RxSchedulers transformer and ends at ActivityEvent.DESTROY. The list
 * calls label each page with this class's Type, chosen from the page number the observer captured.
 * The discount call instead hands back the caller's list position along with the raw answer.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.ShopQuanView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ShopQuanPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The casts to ShopQuanView in every method expect getMvpView() to return the view given here.
     */
    public ShopQuanPresenter(LifecycleProvider provider, Context context, ShopQuanView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }
    /**
     * This is the Type handed to ShopQuanView.result. quanList sends FRESH or LOADMORE, and
     * quanSearchList sends SEARCHRESH or SEARCHLOADMORE.
     */
    public enum Type{
        FRESH,LOADMORE,SEARCHRESH,SEARCHLOADMORE
    }
    /**
     * 券列表
     */
    public void quanList(final int page){
        // The first argument is fixed at 2, here and in quanSearchList, so callers choose only the
        // page.
        DakahaoApi.getInstance(getContext())
                .shopQuanList(2,page)
                .compose(RxSchedulers.<ResultShopQuan>compose())
                .compose(getProvider().<ResultShopQuan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultShopQuan>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultShopQuan resultShopQuan) {
                        // Logs the result as JSON text through fastjson's toJSONString.
                        Log.i(TAG, JSONObject.toJSONString(resultShopQuan));
                        // Non-zero codes are dropped with no view call here, whereas
                        // quanSearchList shows an error for them. Page 0 is sent as FRESH and any
                        // other page as LOADMORE.
                        if (resultShopQuan.getCode()==0){
                            if (page==0){
                                ((ShopQuanView)mView).result(resultShopQuan.getData(),Type.FRESH);
                            }else {
                                ((ShopQuanView)mView).result(resultShopQuan.getData(),Type.LOADMORE);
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
     * 搜索券
     */
    public void quanSearchList(final int page,String keyword){
        // Uses the same fixed first argument as quanList, plus the keyword, and the page decides
        // the search Type.
        DakahaoApi.getInstance(getContext())
                .shopQuanSearchList(2,page,keyword)
                .compose(RxSchedulers.<ResultShopQuan>compose())
                .compose(getProvider().<ResultShopQuan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultShopQuan>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultShopQuan resultShopQuan) {
                        Log.i(TAG, JSONObject.toJSONString(resultShopQuan));
                        // Only on code 0 does the response go to the view: SEARCHRESH for page 0,
                        // SEARCHLOADMORE otherwise. Any other code shows an error.
                        if (resultShopQuan.getCode()!=0){
                            mView.showError();
                        }else if (page==0){
                            ((ShopQuanView)mView).result(resultShopQuan.getData(),Type.SEARCHRESH);
                        }else {
                            ((ShopQuanView)mView).result(resultShopQuan.getData(),Type.SEARCHLOADMORE);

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
     * position is never sent to the server; it is captured and passed back to resultUseDiscount
     * together with the answer. Only data.getId() is sent, so data must not be null.
     */
    public void userDisounts(final int position,ResultShopQuan.Item data){
        DakahaoApi.getInstance(getContext())
                .useDiscounts(data.getId())
                .compose(RxSchedulers.<JsonObject>compose())
                .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // There is no code check here: the raw JsonObject goes to the view for both
                    // success and failure answers from the server.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        ((ShopQuanView)mView).resultUseDiscount(position,jsonObject);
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
